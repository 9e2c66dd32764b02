package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_cluster' union defined in the
 * 'RPC_DefVar04.x' file.
 *
 */
public class SirCluster implements XDRType, Serializable {
    /**
     * Version of the structure
     */
    public SirClusterVersion paramVersion = new SirClusterVersion();
    public SirClusterVersion1 param1 = new SirClusterVersion1();

    public SirCluster() {
    }

    /**
     * The version tag is written first and selects which body follows. Version 1 is encoded from
     * param1.
     */
    public void xdr_encode(XDRStream xdrs) {
        paramVersion.xdr_encode(xdrs);
        switch (paramVersion.value) {
            case SirClusterVersion.SIR_CLUSTER_VERSION_1:
                param1.xdr_encode(xdrs);
                break;
            default:
                // CAVEAT: What about the default case??
                // Should we throw something here?
                break;
        }
    }

    /**
     * A fresh version object is decoded before the switch, since its value picks the body layout.
     * For version 1, param1 is rebuilt from the stream.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        paramVersion = new SirClusterVersion();
        paramVersion.xdr_decode(xdrs);
        switch (paramVersion.value) {
            case SirClusterVersion.SIR_CLUSTER_VERSION_1:
                param1= new SirClusterVersion1();
                param1.xdr_decode(xdrs);
                break;
            default:
                // CAVEAT: What about the default case??
                // Should we throw something here?
                break;
        }
    }
}
