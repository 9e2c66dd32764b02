package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_cluster_version' enumeration
 * in the 'RPC_DefVar04.x' file
 *
 */
public class SirClusterVersion implements XDRType, Serializable {
	/**
	 * Current version of the 'sir_cluster' structure
	 */
    public static final int SIR_CLUSTER_VERSION_1 = 1;
    /**
     * The version number as read from or written to the wire, carried as one XDR int. Only
     * SIR_CLUSTER_VERSION_1 selects a body in SirCluster.
     */
    public int value;

    public SirClusterVersion() {
    }

    public SirClusterVersion(int arg_value) {
        value = arg_value;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(value);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        value = xdrs.xdr_decode_int();
    }

}
