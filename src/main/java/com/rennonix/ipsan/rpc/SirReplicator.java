/*
 * Pairs a replicator's name and guid as two strings, sent in that order. Its layout matches
 * SirReplica, but it is a separate type that fills the second array of the replication body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirReplicator implements XDRType, Serializable
{
    public String name;
    public String guid;
    //########################################
    //Constructor Functions
    //########################################
    public SirReplicator ()
    {

    }

    public SirReplicator (String name, String guid)
    {
        this.name = name;
        this.guid = guid;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        // Decode reads name and then guid, so the order here must match it.
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_string(guid);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        name = xdrs.xdr_decode_string();
        guid = xdrs.xdr_decode_string();
    }

}
