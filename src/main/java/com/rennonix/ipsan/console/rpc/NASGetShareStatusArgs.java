/*
 * Request payload of an int handle and a share path held as raw bytes, encoded over XDR as an int
 * followed by opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetShareStatusArgs implements XDRType, java.io.Serializable {

	public int handle;

	public byte[] sharePath;

	public NASGetShareStatusArgs() {
	}

	public NASGetShareStatusArgs(int handle, byte[] sharePath) {
		this.handle = handle;
		this.sharePath = sharePath;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_opaque(sharePath);
	}

	/**
	 * Reads the fields back in the order xdr_encode writes them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		sharePath = stream.xdr_decode_opaque();
	}

}
