package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * This class represents the 'sir_get_cluster_res' structure defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirGetClusterRes implements XDRType, Serializable {
    /**
     * Return code system generated. 0 for no error (success).
     */
    public int retCode;
    /**
     * Detailed information for cluster
     */
    public SirCluster cluster = new SirCluster();

    public SirGetClusterRes() {
    }

    public SirGetClusterRes(int retCode, SirCluster cluster) {
        this.retCode = retCode;
        this.cluster = cluster;
    }

    /**
     * retCode comes before the cluster union on the wire. cluster must not be null. The union is
     * encoded even when retCode is nonzero.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(retCode);
        cluster.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        retCode = xdrs.xdr_decode_int();
        // Decoding always builds a fresh SirCluster before reading its version.
        cluster = new SirCluster();
        cluster.xdr_decode(xdrs);
    }

}
