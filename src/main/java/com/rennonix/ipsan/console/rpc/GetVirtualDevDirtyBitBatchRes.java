/*
 * Holds a message code and an array of VirtualDevDirtyBit entries, encoded as the code, the entry
 * count and each entry in turn. Decoding reads the count first so it can allocate the array before
 * filling it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevDirtyBitBatchRes implements XDRType, Serializable
{
    public int                   msgCode;
    public VirtualDevDirtyBit vdev[];

    public GetVirtualDevDirtyBitBatchRes()
    {
        // empty
    }

    public GetVirtualDevDirtyBitBatchRes(int msgCode, VirtualDevDirtyBit[] vdev)
    {
        this.msgCode = msgCode;
        this.vdev = vdev;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        _stream.xdr_encode_int(vdev.length);
        for (int i = 0; i < vdev.length; i++)
            vdev[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        vdev = new VirtualDevDirtyBit[_stream.xdr_decode_int()];
        for (int i = 0; i < vdev.length; i++)
        {
            // Each entry is created before it decodes, because a newly allocated object array
            // holds only nulls.
            vdev[i] = new VirtualDevDirtyBit();
            vdev[i].xdr_decode(_stream);
        }

    }
}
