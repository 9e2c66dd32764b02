/*
 * Encodes a union keyed by a version number: the version goes first, and the cluster-name body
 * follows only when the version is 1. Decoding reads the version the same way and uses it to
 * choose whether to read a body, so the encode and decode switches must stay in step.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSClusterUsedInPolicyParam implements XDRType,
		java.io.Serializable {
    public VTSClusterUsedInPolicyParamVersion paramVersion = new VTSClusterUsedInPolicyParamVersion();
    public VTSClusterUsedInPolicyParamVersion1 version1 = new VTSClusterUsedInPolicyParamVersion1();

    public VTSClusterUsedInPolicyParam() {}

    public void xdr_encode(XDRStream xdrs) {
        paramVersion.xdr_encode(xdrs);
        // For any version other than 1, only the version int is written; for example, version 2
        // sends no body at all.
        switch(paramVersion.value) {
            case VTSClusterUsedInPolicyParamVersion.CLUSTER_USED_IN_POLICY_PARAM_VERSION_1:
                version1.xdr_encode(xdrs);
                break;
            default:
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        paramVersion = new VTSClusterUsedInPolicyParamVersion();
        paramVersion.xdr_decode(xdrs);
        switch(paramVersion.value) {
            case VTSClusterUsedInPolicyParamVersion.CLUSTER_USED_IN_POLICY_PARAM_VERSION_1:
                // version1 is replaced only for version 1; for any other value it keeps the object
                // it held before decoding.
                version1 = new VTSClusterUsedInPolicyParamVersion1();
                version1.xdr_decode(xdrs);
                break;
            default:
        }
    }

}
