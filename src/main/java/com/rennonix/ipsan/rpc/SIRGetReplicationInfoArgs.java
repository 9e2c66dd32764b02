/*
 * Request arguments of an int handle, a cluster name string, an int tape ID and a
 * SIRReplicationInfoVersion. They are sent and read in that fixed order, and the version object
 * encodes itself last.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetReplicationInfoArgs
    implements XDRType, Serializable
{
    public int handle;
    public String clusterName;
    public int tapeID;
    public SIRReplicationInfoVersion supportedResVersion;

    public SIRGetReplicationInfoArgs()
    {
        // Only the version object is allocated by default; clusterName stays null until it is
        // assigned or decoded.
        supportedResVersion = new SIRReplicationInfoVersion();
    }

    public SIRGetReplicationInfoArgs(int arg_handle, String arg_clusterName, int arg_tapeID, SIRReplicationInfoVersion arg_supportedResVersion)
    {
        handle = arg_handle;
        clusterName = arg_clusterName;
        tapeID = arg_tapeID;
        supportedResVersion = arg_supportedResVersion;
    }

    /**
     * The order is handle, clusterName, tapeID, supportedResVersion, and xdr_decode reads the same
     * sequence, so a new field must go at the same spot in both methods.
     */
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(clusterName);
        xdrs.xdr_encode_int(tapeID);
        supportedResVersion.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        clusterName = xdrs.xdr_decode_string();
        tapeID = xdrs.xdr_decode_int();
        // A fresh version object is built before decoding, so the result does not share a caller's
        // instance.
        supportedResVersion = new SIRReplicationInfoVersion();
        supportedResVersion.xdr_decode(xdrs);
    }
}
