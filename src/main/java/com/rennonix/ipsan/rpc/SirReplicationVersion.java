/*
 * Holds the integer tag that SirReplication reads to decide whether a version-1 body follows. It
 * is written and read as one int with no range check, so any value round-trips.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR enum.
 */
public class SirReplicationVersion implements XDRType, Serializable
{
    /**
     * The single tag value that SirReplication pairs with its version-1 body.
     */
    public static final int SIR_REPLICATION_VERSION_1 = 1;
    public int value;
    //########################################
    //Constructor Functions
    //########################################
    public SirReplicationVersion ()
    {
    }
    public SirReplicationVersion (int value)
    {
        this.value = value;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(value);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        value = xdrs.xdr_decode_int();
    }

}
