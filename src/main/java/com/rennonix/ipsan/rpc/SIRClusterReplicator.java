/*
 * Holds a name and a guid, encoded as two consecutive XDR strings in that order, the same wire
 * layout SIRClusterReplica uses. Nothing in the stream tells the two types apart, so the receiver
 * must already know which one to expect.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRClusterReplicator
    implements XDRType, Serializable
{
    public String name;
    public String guid;

    public SIRClusterReplicator()
    {
    }

    public SIRClusterReplicator(String arg_name, String arg_guid)
    {
        name = arg_name;
        guid = arg_guid;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(guid);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        name = xdrs.xdr_decode_string();
        guid = xdrs.xdr_decode_string();
    }
}
