/*
 * Carries the version-1 policy-name-in-use body: one policy name sent as a single XDR string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicyNameInUseParamVersion1 implements XDRType,
		java.io.Serializable {
    public String policyName;

    public VTSPolicyNameInUseParamVersion1() {}

    public VTSPolicyNameInUseParamVersion1(String policyName) {
        this.policyName = policyName;
    }

    /**
     * policyName is null after the default constructor, so assign it before encoding.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(policyName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        policyName = xdrs.xdr_decode_string();
    }

}
