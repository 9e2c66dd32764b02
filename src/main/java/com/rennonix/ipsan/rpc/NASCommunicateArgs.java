/*
 * Pairs an int handle with an opaque byte payload, nasArgs, for an RPC call. The payload's
 * contents are not interpreted here; it is written, and read back, as one opaque item after the
 * handle.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCommunicateArgs implements XDRType, Serializable{

	public int             handle;
	public byte[]          nasArgs;
	
	public NASCommunicateArgs() {}
	
	public NASCommunicateArgs(int handle, byte[] nasArgs) {
		this.handle = handle;
		this.nasArgs = nasArgs;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(nasArgs);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		nasArgs = xdrs.xdr_decode_opaque();
	}
}
