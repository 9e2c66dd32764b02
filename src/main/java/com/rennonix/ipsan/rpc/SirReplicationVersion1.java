/*
 * Describes version-1 replication as an enabled flag, a counted array of replicas, and then a
 * counted array of replicators. Each array is sent as its length followed by that many elements.
 * Decode sizes each array from the length it reads before filling it with new objects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirReplicationVersion1 implements XDRType, Serializable
{
    public int enabled;
    /**
     * Both arrays are null after the no-arg constructor and must be set before encoding, because
     * encode reads their length.
     */
    public SirReplica replica[];
    public SirReplicator replicator[];
    //########################################
    //Constructor Functions
    //########################################
    public SirReplicationVersion1 ()
    {

    }

    public SirReplicationVersion1 (int enabled, SirReplica[] replica, SirReplicator[] replicator)
    {
        this.enabled = enabled;
        this.replica = replica;
        this.replicator = replicator;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(enabled);
        // With two replicas, for example, the stream holds 2 and then each replica's name and
        // guid, all before the replicator count.
        xdrs.xdr_encode_int(replica.length);
        for (int i = 0; i < replica.length; i++)
            replica[i].xdr_encode(xdrs);

        xdrs.xdr_encode_int(replicator.length);
        for (int i = 0; i < replicator.length; i++)
            replicator[i].xdr_encode(xdrs);

    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        enabled = xdrs.xdr_decode_int();
        // The count comes straight from the stream: zero yields an empty array, and a negative
        // value makes the allocation throw NegativeArraySizeException.
        replica = new SirReplica[xdrs.xdr_decode_int()];
        for (int i = 0; i < replica.length; i++)
        {
            replica[i] = new SirReplica();
            replica[i].xdr_decode(xdrs);
        }
        replicator = new SirReplicator[xdrs.xdr_decode_int()];
        for (int i = 0; i < replicator.length; i++)
        {
            replicator[i] = new SirReplicator();
            replicator[i].xdr_decode(xdrs);
        }

    }

}
