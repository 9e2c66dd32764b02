/*
 * Holds a handle and an int array vid, and converts them to and from XDR in this order: the
 * handle, the array length, then each element.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevConnectionInfoArgs implements XDRType, Serializable
{
    public int   handle;
    public int vid[];

    public GetVirtualDevConnectionInfoArgs()
    {
        // empty
    }

    public GetVirtualDevConnectionInfoArgs(int handle, int[] vid)
    {
        this.handle = handle;
        this.vid = vid;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(handle);
        // For example, handle 3 with vid {7, 9} is written as the ints 3, 2, 7, 9, and decode
        // reads them back in that order.
        _stream.xdr_encode_int(vid.length);
        for (int i = 0; i < vid.length; i++)
            _stream.xdr_encode_int(vid[i]);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        handle = _stream.xdr_decode_int();
        vid = new int[_stream.xdr_decode_int()];
        for (int i = 0; i < vid.length; i++)
            vid[i] = _stream.xdr_decode_int();

    }
}
