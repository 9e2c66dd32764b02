/*
 * Carries the version-1 body of the cluster-usage parameter: one cluster name sent as a single XDR
 * string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class VTSClusterUsedInPolicyParamVersion1 implements XDRType,
		java.io.Serializable {
    public String clusterName;

    public VTSClusterUsedInPolicyParamVersion1() {}

    public VTSClusterUsedInPolicyParamVersion1(String clusterName) {
        this.clusterName = clusterName;
    }

    /**
     * The default constructor leaves clusterName null, so assign it before encoding.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(clusterName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        clusterName = xdrs.xdr_decode_string();
    }

}
