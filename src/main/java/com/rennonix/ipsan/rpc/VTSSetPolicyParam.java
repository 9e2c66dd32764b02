/*
 * Encodes a versioned policy parameter as a tagged union: the version int comes first and decides
 * whether a VTSSetPolicyParamVersion1 body follows.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSSetPolicyParam implements XDRType, Serializable {

	public VTSSetPolicyParam() {
		this.paramVersion = new VTSSetPolicyParamVersion();
		this.version1 = new VTSSetPolicyParamVersion1();
	}

	public VTSSetPolicyParamVersion paramVersion;

	public VTSSetPolicyParamVersion1 version1;

	public void xdr_encode(XDRStream xdrs) {
		this.paramVersion.xdr_encode(xdrs);
		// Version 1 writes the int 1 then the policy; any other value, say 2, writes just that
		// int.
		switch (this.paramVersion.value) {
			case VTSSetPolicyParamVersion.SET_POLICY_PARAM_VERSION_1:
				this.version1.xdr_encode(xdrs);
				break;

			default:
				break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.paramVersion = new VTSSetPolicyParamVersion();
		this.paramVersion.xdr_decode(xdrs);
		switch (this.paramVersion.value) {
			case VTSSetPolicyParamVersion.SET_POLICY_PARAM_VERSION_1:
				this.version1 = new VTSSetPolicyParamVersion1();
				this.version1.xdr_decode(xdrs);
				break;

			// Other versions read no body, leaving version1 as it was before this call.
			default:
				break;
		}
	}
}
