/*
 * Request arguments that pair an integer handle with a cluster failover record. Encode writes the
 * handle and then the record, and decode reads them back in that order into a fresh failover
 * object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetClusterFailoverArgs implements XDRType, Serializable
{
    public int handle;
    public SirClusterFailover failover = new SirClusterFailover();
    //########################################
    //Constructor Functions
    //########################################
    public SirSetClusterFailoverArgs ()
    {

    }

    /**
     * The failover object is stored as given, and a null one makes encode throw when it calls into
     * it.
     */
    public SirSetClusterFailoverArgs (int handle, SirClusterFailover failover)
    {
        this.handle = handle;
        this.failover = failover;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        failover.xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        failover = new SirClusterFailover();
        failover.xdr_decode(xdrs);
    }

}
