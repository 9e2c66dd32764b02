/*
 * Encodes the policy-name-in-use parameter as a union keyed by version: the version int goes
 * first, and the policy-name body follows only for version 1. Decode reads the version and applies
 * the same switch, so the two methods must agree.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSPolicyNameInUseParam implements XDRType, java.io.Serializable {
    public VTSPolicyNameInUseParamVersion paramVersion = new VTSPolicyNameInUseParamVersion();
    public VTSPolicyNameInUseParamVersion1 version1 = new VTSPolicyNameInUseParamVersion1();

    public VTSPolicyNameInUseParam() {}

    public void xdr_encode(XDRStream xdrs) {
        paramVersion.xdr_encode(xdrs);
        // Any version other than 1 writes only the version int, and version1 is skipped.
        switch(paramVersion.value) {
            case VTSPolicyNameInUseParamVersion.POLICY_NAME_IN_USE_PARAM_VERSION_1:
                version1.xdr_encode(xdrs);
                break;
            default:
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        paramVersion = new VTSPolicyNameInUseParamVersion();
        paramVersion.xdr_decode(xdrs);
        switch(paramVersion.value) {
            case VTSPolicyNameInUseParamVersion.POLICY_NAME_IN_USE_PARAM_VERSION_1:
                // For other versions no body is read, and version1 keeps the object it held
                // before.
                version1 = new VTSPolicyNameInUseParamVersion1();
                version1.xdr_decode(xdrs);
                break;
            default:
        }
    }

}
