/*
 * Request arguments that carry an integer handle and a byte array as opaque data, with the handle
 * encoded first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * <p>Java data class for an XDR struct.
 */
public class SirSetHostConfFilesArgs implements XDRType, Serializable
{
    public int handle;
    public byte data[];
    //########################################
    //Constructor Functions
    //########################################
    public SirSetHostConfFilesArgs ()
    {

    }

    public SirSetHostConfFilesArgs (int handle, byte[] data)
    {
        this.handle = handle;
        this.data = data;
    }

    //########################################
    //XDR Functions
    //########################################
    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        // Decode gets back an array without being told its size, so the length travels with the
        // bytes on the stream.
        xdrs.xdr_encode_opaque(data);
    }
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }

}
