package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_cluster_failover' union defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirClusterFailover implements XDRType, Serializable {

    /**
     * This is the union's discriminant; its value decides whether param1 is sent.
     */
    public SirClusterFailoverVersion paramVersion = new SirClusterFailoverVersion();
    public SirClusterFailoverVersion1 param1 = new SirClusterFailoverVersion1();

    public SirClusterFailover() {
    }

    /**
     * Union encoding: the version int comes first, then the body for that version. Version 1
     * writes param1's enable flag and node list.
     */
    public void xdr_encode(XDRStream xdrs) {
        paramVersion.xdr_encode(xdrs);
        switch (paramVersion.value) {
            case SirClusterFailoverVersion.SIR_CLUSTER_FAILOVER_VERSION_1:
                param1.xdr_encode(xdrs);
                break;
            default:
                // CAVEAT: What about the default case??
                // Should we throw something here?
                break;
        }
    }

    /**
     * The version is decoded before the body because the switch depends on it. Version 1 decodes
     * into a new param1.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        paramVersion = new SirClusterFailoverVersion();
        paramVersion.xdr_decode(xdrs);
        switch (paramVersion.value) {
            case SirClusterFailoverVersion.SIR_CLUSTER_FAILOVER_VERSION_1:
                param1 = new SirClusterFailoverVersion1();
                param1.xdr_decode(xdrs);
                break;
            default:
                // CAVEAT: What about the default case??
                // Should we throw something here?
                break;
        }
    }
}
