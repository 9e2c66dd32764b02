/*
 * Carries an int handle and an int array vid across an XDRStream as handle, the array length and
 * each element, with decode reading the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesInfo5Args implements XDRType, Serializable
{
    public int handle;
    public int[] vid;
    public TLEGetVTapesInfo5Args()
    {
    }
    public TLEGetVTapesInfo5Args(
            int handle,
            int[] vid)
    {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid.length);
        for (int i=0; i<vid.length; ++i)		xdrs.xdr_encode_int(vid[i]);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        int i;
        this.handle = xdrs.xdr_decode_int();
        {
            // The count read here alone sizes the new vid array; e.g. 2 followed by 4 and 8 yields
            // vid {4, 8}.
            vid = new int[xdrs.xdr_decode_int()];
            for (i=0; i<vid.length; ++i)		this.vid[i] = xdrs.xdr_decode_int();
        }
    }

}
