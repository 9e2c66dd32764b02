/*
 * Wraps the int tag that picks a cluster list layout and writes or reads it as one XDR int; no
 * range check is made, so any int round-trips unchanged.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRClusterListVersion
    implements XDRType, Serializable
{
    /**
     * The tag SIRClusterList matches to read a SIRClusterListVersion1 body; the no-arg constructor
     * leaves value at 0 instead.
     */
    public static final int SIRCLUSTER_LIST_VERSION_1 = 1;
    public int value;

    public SIRClusterListVersion()
    {
    }

    public SIRClusterListVersion(int arg_value)
    {
        value = arg_value;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(value);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        value = xdrs.xdr_decode_int();
    }
}
