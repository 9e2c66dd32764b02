/*
 * Carries the version-1 get-policy body: a library name and a policy name, written as two XDR
 * strings in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSGetPolicyParamVersion1 implements XDRType,
		java.io.Serializable {
    public String libraryName;
    public String policyName;

    public VTSGetPolicyParamVersion1() {}

    public VTSGetPolicyParamVersion1(String libraryName, String policyName) {
        this.libraryName = libraryName;
        this.policyName = policyName;
    }

    /**
     * Both strings are null after the default constructor, so set them before encoding. The
     * decoder relies on libraryName coming first.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(libraryName);
        xdrs.xdr_encode_string(policyName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        libraryName = xdrs.xdr_decode_string();
        policyName = xdrs.xdr_decode_string();
    }

}
