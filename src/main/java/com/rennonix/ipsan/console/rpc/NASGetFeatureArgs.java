/*
 * Request payload of two ints, handle and isFeature, written to and read from an XDR stream in
 * that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetFeatureArgs implements XDRType, java.io.Serializable {

	public int handle;

	public int isFeature;

	public NASGetFeatureArgs() {
	}

	public NASGetFeatureArgs(int handle, int isFeature) {
		this.handle = handle;
		this.isFeature = isFeature;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(isFeature);
	}

	/**
	 * Decodes in the same order that xdr_encode writes.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		isFeature = stream.xdr_decode_int();
	}

}
