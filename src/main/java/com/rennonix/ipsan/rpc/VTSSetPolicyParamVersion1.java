/*
 * Version 1 body of the set-policy parameter: a single VTSPolicy encoded directly, with no extra
 * fields around it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSSetPolicyParamVersion1 implements XDRType, Serializable {

	public VTSSetPolicyParamVersion1() {
		this.policy = new VTSPolicy();
	}

	public VTSSetPolicyParamVersion1 (VTSPolicy policy) {
		this.policy = policy;
	}

	public VTSPolicy policy;

	public void xdr_encode(XDRStream xdrs) {
		this.policy.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// Decodes into a new VTSPolicy rather than the existing one.
		this.policy = new VTSPolicy();
		this.policy.xdr_decode(xdrs);

	}
}
