/*
 * Carries a counted array of cluster identifiers, written as an int count followed by each
 * element's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRClusterListVersion1
    implements XDRType, Serializable
{
    /**
     * Null after the no-arg constructor, so it must be assigned before xdr_encode, which reads its
     * length unconditionally.
     */
    public SIRClusterIdentifier cluster[];

    public SIRClusterListVersion1()
    {
    }

    public SIRClusterListVersion1(SIRClusterIdentifier arg_cluster[])
    {
        cluster = arg_cluster;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(cluster.length);
        for(int i = 0; i < cluster.length; i++)
            cluster[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        // The count comes straight from the stream: zero yields an empty array with no elements
        // read, and a negative value makes the allocation throw NegativeArraySizeException.
        cluster = new SIRClusterIdentifier[xdrs.xdr_decode_int()];
        for(int i = 0; i < cluster.length; i++)
        {
            cluster[i] = new SIRClusterIdentifier();
            cluster[i].xdr_decode(xdrs);
        }

    }
}
