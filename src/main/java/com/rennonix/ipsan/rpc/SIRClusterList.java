/*
 * Encodes and decodes a versioned cluster list as an XDR union. The version int goes first and
 * selects which body follows it. Both parts are allocated up front so a fresh object can be
 * encoded at once.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRClusterList
    implements XDRType, Serializable
{
    public SIRClusterListVersion listVersion;
    public SIRClusterListVersion1 version1;

    public SIRClusterList()
    {
        listVersion = new SIRClusterListVersion();
        version1 = new SIRClusterListVersion1();
    }

    public void xdr_encode(XDRStream xdrs)
    {
        listVersion.xdr_encode(xdrs);
        // Only SIRCLUSTER_LIST_VERSION_1 writes a body; for any other value the version int is the
        // whole encoding.
        switch(listVersion.value)
        {
        case SIRClusterListVersion.SIRCLUSTER_LIST_VERSION_1:
            version1.xdr_encode(xdrs);
            break;
        }
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        listVersion = new SIRClusterListVersion();
        listVersion.xdr_decode(xdrs);
        // For an unrecognised version no body is read, and version1 keeps the object it already
        // held.
        switch(listVersion.value)
        {
        case SIRClusterListVersion.SIRCLUSTER_LIST_VERSION_1:
            version1 = new SIRClusterListVersion1();
            version1.xdr_decode(xdrs);
            break;
        }
    }
}
