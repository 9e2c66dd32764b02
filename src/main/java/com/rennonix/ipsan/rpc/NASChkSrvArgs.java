/*
 * Encodes two ints, handle and mode, followed by server and workgroup byte arrays, and decodes
 * them in the same sequence. mode is passed through as a raw int, and no value is checked here, so
 * any validation rests with the caller or the receiving side.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChkSrvArgs implements XDRType, Serializable{

	public int handle;
	public int mode;
	public byte[] server;
	public byte[] workgroup;

	public NASChkSrvArgs() {
		
	}
	
	public NASChkSrvArgs(int handle, int mode, byte[] server, byte[] workgroup) {
		this.handle = handle;
		this.mode = mode;
		this.server = server;
		this.workgroup = workgroup;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(mode);
		xdrs.xdr_encode_opaque(server);
		xdrs.xdr_encode_opaque(workgroup);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		mode = xdrs.xdr_decode_int();
		server = xdrs.xdr_decode_opaque();
		workgroup = xdrs.xdr_decode_opaque();
	}

}
