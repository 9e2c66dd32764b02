package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the 'sir_get_cluster_args' structure defined
 * in the 'RPC_DefVar04.x' file.
 *
 */
public class SirGetClusterArgs implements XDRType, Serializable {
	/**
	 * IPStor System Interface internal use.
	 */
    public int handle;

    public SirGetClusterArgs() {
    }

    public SirGetClusterArgs(int handle) {
        this.handle = handle;
    }

    /**
     * The request carries only the handle, encoded as a single XDR int, and decode reads it back
     * the same way.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
    }
}
