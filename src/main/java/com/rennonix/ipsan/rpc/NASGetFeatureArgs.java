/*
 * Request arguments of two ints, handle and isFeature, carried over XDR. isFeature is held as a
 * plain int, and both methods write or read handle first, then isFeature.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetFeatureArgs implements XDRType, Serializable {

	public int handle;
	public int isFeature;

	public NASGetFeatureArgs() {
	}

	public NASGetFeatureArgs(int handle, int isFeature) {
		this.handle = handle;
		this.isFeature = isFeature;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(isFeature);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		isFeature = x.xdr_decode_int();
	}
}
