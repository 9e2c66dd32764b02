/*
 * Encodes the get-policy parameter as a union keyed by version: the version int goes first,
 * followed by the library and policy names only for version 1. Decoding follows the same switch,
 * so both sides must agree on it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSGetPolicyParam implements XDRType, java.io.Serializable {
    public VTSGetPolicyParamVersion paramVersion = new VTSGetPolicyParamVersion();
    public VTSGetPolicyParamVersion1 version1 = new VTSGetPolicyParamVersion1();

    public VTSGetPolicyParam() {}

    public void xdr_encode(XDRStream xdrs) {
        paramVersion.xdr_encode(xdrs);
        // Any version other than 1 writes the version int alone, and version1 is ignored.
        switch(paramVersion.value) {
            case VTSGetPolicyParamVersion.GET_POLICY_PARAM_VERSION_1:
                version1.xdr_encode(xdrs);
                break;
            default:
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        paramVersion = new VTSGetPolicyParamVersion();
        paramVersion.xdr_decode(xdrs);
        switch(paramVersion.value) {
            case VTSGetPolicyParamVersion.GET_POLICY_PARAM_VERSION_1:
                // For versions other than 1, version1 is not replaced and keeps its previous
                // contents.
                version1 = new VTSGetPolicyParamVersion1();
                version1.xdr_decode(xdrs);
                break;
            default:
        }
    }

}
