/*
 * Bundles an integer handle with a VTSSetPolicyParam as one XDR argument: the handle goes first,
 * then the parameter's versioned encoding follows on the same stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSSetPolicyArgs implements XDRType, Serializable {

	public VTSSetPolicyArgs() {
		this.param = new VTSSetPolicyParam();
	}

	public VTSSetPolicyArgs (int handle,VTSSetPolicyParam param) {
		this.handle = handle;
		this.param = param;
	}

	public int handle;

	public VTSSetPolicyParam param;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		this.param.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		// Decoding into a fresh object leaves any parameter supplied through the constructor
		// untouched.
		this.param = new VTSSetPolicyParam();
		this.param.xdr_decode(xdrs);

	}
}
