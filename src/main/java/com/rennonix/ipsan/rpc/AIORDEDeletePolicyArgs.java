/*
 * Carries a delete-policy request over XDR: an int handle followed by the policy name string,
 * written by xdr_encode and read back by xdr_decode in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AIORDEDeletePolicyArgs implements XDRType, Serializable {
	public int handle;
	public String policyName;

	public AIORDEDeletePolicyArgs() {
	}

	public AIORDEDeletePolicyArgs(int handle, String policyName) {
		this.handle = handle;
		this.policyName = policyName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(policyName);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		policyName = xdrs.xdr_decode_string();
	}
}
