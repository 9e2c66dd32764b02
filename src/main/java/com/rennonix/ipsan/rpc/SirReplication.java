/*
 * Wraps the replication settings in a version-tagged union. The tag is encoded first, and the
 * version-1 body follows only when the tag is the version-1 constant. Decoding reads the tag and
 * then reads a body only for that tag, so an unknown tag consumes nothing beyond the tag itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirReplication implements XDRType, Serializable
{
    public SirReplicationVersion replicationVersion = new SirReplicationVersion();
    public SirReplicationVersion1 version1 = new SirReplicationVersion1();
    //########################################
    //Constructor Functions
    //########################################
    public SirReplication ()
    {

    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        replicationVersion.xdr_encode(xdrs);
        // With tag 1 the stream holds the tag and then the body; with tag 2, for example, only the
        // tag is written and version1 is skipped.
        switch (replicationVersion.value)
        {
            case SirReplicationVersion.SIR_REPLICATION_VERSION_1:
                version1.xdr_encode(xdrs);
                break;
            default:
                break;
        }
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        replicationVersion = new SirReplicationVersion();
        replicationVersion.xdr_decode(xdrs);
        switch (replicationVersion.value)
        {
            case SirReplicationVersion.SIR_REPLICATION_VERSION_1:
                version1 = new SirReplicationVersion1();
                version1.xdr_decode(xdrs);
                break;
            // For any other tag, version1 keeps whatever object it held before decoding.
            default:
                break;
        }
    }

}
