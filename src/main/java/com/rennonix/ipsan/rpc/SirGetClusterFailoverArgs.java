package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * This class represents the 'sir_get_cluster_failover_args' structure defined
 * in the 'RPC_DefVar04.x' file.
 *
 */
public class SirGetClusterFailoverArgs implements XDRType, Serializable {
	/**
	 * IPStor System Interface Internal Use.
	 */
    public int handle;

    public SirGetClusterFailoverArgs() {
    }

    public SirGetClusterFailoverArgs(int handle) {
        this.handle = handle;
    }

    /**
     * The whole request is the handle as one XDR int, and xdr_decode reads exactly that one value.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
    }

}
