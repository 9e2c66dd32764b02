/*
 * Carries an int handle and a cluster name string as one XDR record, encoded int first and string
 * second, and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DoGarbageCollectionArgs implements XDRType, Serializable
{
    public int handle;
    /**
     * Sent as an XDR string right after the handle.
     */
    public String clustername;


    public DoGarbageCollectionArgs()
    {
    }


    public DoGarbageCollectionArgs(int handle, String clustername)
    {
        this.handle = handle;
        this.clustername = clustername;
    }


    public void xdr_encode(XDRStream _xdrs_)
    {
        _xdrs_.xdr_encode_int(handle);
        _xdrs_.xdr_encode_string(clustername);
    }


    public void xdr_decode(XDRStream _xdrs_)
            throws RPCException
    {
        handle = _xdrs_.xdr_decode_int();
        clustername = _xdrs_.xdr_decode_string();
    }
}
