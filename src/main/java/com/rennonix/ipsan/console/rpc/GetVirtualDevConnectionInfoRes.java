/*
 * Holds a message code and an array of VirtualDevClientConnection values. Encode writes the code
 * and the count, then hands each element to its own encoder, and decode repeats that sequence to
 * rebuild the array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevConnectionInfoRes implements XDRType, Serializable
{
    public int                    msgCode;
    public VirtualDevClientConnection conn[];

    public GetVirtualDevConnectionInfoRes()
    {
        // empty
    }

    public GetVirtualDevConnectionInfoRes(int msgCode,
            VirtualDevClientConnection[] conn)
    {
        this.msgCode = msgCode;
        this.conn = conn;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        _stream.xdr_encode_int(conn.length);
        for (int i = 0; i < conn.length; i++)
            conn[i].xdr_encode(_stream);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        // The decoded count sets the array size, and each slot gets a new instance before decoding
        // because a new array holds only nulls; a negative count throws
        // NegativeArraySizeException.
        conn = new VirtualDevClientConnection[_stream.xdr_decode_int()];
        for (int i = 0; i < conn.length; i++)
        {
            conn[i] = new VirtualDevClientConnection();
            conn[i].xdr_decode(_stream);
        }

    }
}
