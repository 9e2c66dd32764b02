/*
 * Request arguments that pair an integer handle with a version-tagged replication record. The
 * handle is encoded first, then the record's tag and, for version 1, its body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetReplicationArgs implements XDRType, Serializable
{
    public int handle;
    public SirReplication replication = new SirReplication();
    //########################################
    //Constructor Functions
    //########################################
    public SirSetReplicationArgs ()
    {

    }

    public SirSetReplicationArgs (int handle, SirReplication replication)
    {
        this.handle = handle;
        this.replication = replication;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        replication.xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // Because decoding fills a new replication object, a read never changes the object the
        // caller held before.
        replication = new SirReplication();
        replication.xdr_decode(xdrs);
    }

}
