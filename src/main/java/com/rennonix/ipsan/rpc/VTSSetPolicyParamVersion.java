/*
 * Holds the version discriminator for VTSSetPolicyParam as a single XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSSetPolicyParamVersion implements XDRType, Serializable {

	/**
	 * The only value VTSSetPolicyParam treats as having a body; other values encode and decode as
	 * the integer alone.
	 */
	public static final int SET_POLICY_PARAM_VERSION_1 = 1;

	public VTSSetPolicyParamVersion() {}

	public VTSSetPolicyParamVersion (int arg_value) {
		this.value = arg_value;
	}

	public int value;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.value = xdrs.xdr_decode_int();

	}
}
