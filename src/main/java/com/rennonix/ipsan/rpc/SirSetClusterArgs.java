/*
 * Request arguments that send an integer handle, an integer addDisks value and a cluster record,
 * in that order. Decode reads the two ints and then fills a newly built cluster object, which
 * replaces any cluster set earlier.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetClusterArgs implements XDRType, Serializable
{
    public int handle;
    public int addDisks;
    /**
     * Starts non-null, so encoding meets a null cluster only if null is passed to the constructor.
     */
    public SirCluster cluster = new SirCluster();
    //########################################
    //Constructor Functions
    //########################################
    public SirSetClusterArgs ()
    {

    }

    public SirSetClusterArgs (int handle, int addDisks, SirCluster cluster)
    {
        this.handle = handle;
        this.addDisks = addDisks;
        this.cluster = cluster;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(addDisks);
        cluster.xdr_encode(xdrs);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        addDisks = xdrs.xdr_decode_int();
        cluster = new SirCluster();
        cluster.xdr_decode(xdrs);
    }

}
