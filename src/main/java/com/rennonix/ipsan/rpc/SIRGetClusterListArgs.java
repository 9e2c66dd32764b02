/*
 * Request made of an int handle followed by a SIRClusterListVersion tag, both sent as XDR ints in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetClusterListArgs
    implements XDRType, Serializable
{
    public int handle;
    public SIRClusterListVersion listVersion;

    public SIRGetClusterListArgs()
    {
        // The default tag value is 0, which differs from SIRCLUSTER_LIST_VERSION_1, the one value
        // SIRClusterList pairs with a body.
        listVersion = new SIRClusterListVersion();
    }

    public SIRGetClusterListArgs(int arg_handle, SIRClusterListVersion arg_listVersion)
    {
        handle = arg_handle;
        listVersion = arg_listVersion;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        listVersion.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // A new tag object replaces the old one, leaving any instance supplied through the
        // constructor unchanged.
        listVersion = new SIRClusterListVersion();
        listVersion.xdr_decode(xdrs);
    }
}
