/*
 * Bundles a connection handle, a replicator record and an IP string into one XDR value. Encoding
 * writes them in that order, and decoding reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSSirSetReplicatorArgs implements XDRType, Serializable {
    public int handle;

    /**
     * Starts non-null so a default-constructed instance can be encoded. The three-argument
     * constructor replaces it with whatever the caller passes.
     */
    public SIRClusterReplicator replicator = new SIRClusterReplicator();

    public String ip;

    public RTSSirSetReplicatorArgs() {
    }

    /**
     * @param arg_handle {@link #handle}
     * @param arg_replicator {@link #replicator}
     * @param arg_ip {@link #ip}
     */
    public RTSSirSetReplicatorArgs(int arg_handle, SIRClusterReplicator arg_replicator, String arg_ip) {
        this.handle = arg_handle;
        this.replicator = arg_replicator;
        this.ip = arg_ip;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        xids.xdr_encode_int(this.handle);
        // The replicator writes its own fields here, between handle and ip, so xdr_decode must
        // read it at the same point.
        this.replicator.xdr_encode(xids);
        xids.xdr_encode_string(this.ip);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        this.handle = xids.xdr_decode_int();
        // Decoding builds a fresh replicator rather than filling the one already held, which may
        // be an object the caller handed to the constructor.
        this.replicator = new SIRClusterReplicator();
        this.replicator.xdr_decode(xids);
        this.ip = xids.xdr_decode_string();
    }
}
