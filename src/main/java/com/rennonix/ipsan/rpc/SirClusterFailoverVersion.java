package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_cluster_failover_version' enumeration
 * defined in the  'RPC_DefVar04.x' file.
 *
 */
public class SirClusterFailoverVersion implements XDRType, Serializable {
	/**
	 * Version of the structure
	 */
    public static final int SIR_CLUSTER_FAILOVER_VERSION_1 = 1;
    /**
     * The raw version number from the wire; any int is accepted. Only
     * SIR_CLUSTER_FAILOVER_VERSION_1 selects a body in SirClusterFailover.
     */
    public int value;

    public SirClusterFailoverVersion() {
    }

    public SirClusterFailoverVersion(int arg_value) {
        value = arg_value;
    }

    /**
     * Encoded as one XDR int.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(value);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        value = xdrs.xdr_decode_int();
    }

}
