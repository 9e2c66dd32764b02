/*
 * Holds a message code and a byte array data, written as an int followed by an XDR opaque and read
 * back the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetXRayRes implements XDRType, Serializable
{
    public int    msgCode;
    public byte[] data;

    public GetXRayRes()
    {
        // empty
    }

    public GetXRayRes(int msgCode, byte[] data)
    {
        this.msgCode = msgCode;
        this.data = data;
    }

    public void xdr_encode(XDRStream _stream)
    {

        _stream.xdr_encode_int(msgCode);
        // The one-argument opaque call pairs with the no-argument decode below, which takes no
        // size from this class.
        _stream.xdr_encode_opaque(data);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        msgCode = _stream.xdr_decode_int();
        data = _stream.xdr_decode_opaque();

    }
}
