/*
 * Request arguments pairing an int handle with a share path kept as raw bytes. The handle goes
 * over XDR as an int and the path as opaque data, and decode reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetShareStatusArgs implements XDRType, Serializable {

	public int handle;
	public byte[] sharePath;

	public NASGetShareStatusArgs() {
	}

	public NASGetShareStatusArgs(int handle, byte[] sharePath) {
		this.handle = handle;
		this.sharePath = sharePath;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(sharePath);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		sharePath = x.xdr_decode_opaque();
	}
}
