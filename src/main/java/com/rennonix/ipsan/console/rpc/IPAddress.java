/*
 * Wraps a byte array ip and moves it over XDR as opaque data of fixed width 4.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPAddress implements XDRType, Serializable
{
    public byte ip[] = new byte[4];

    public IPAddress()
    {
        // empty
    }

    public IPAddress(byte[] ip)
    {
        this.ip = ip;
    }

    public void xdr_encode(XDRStream _stream)
    {

        // Encode and decode both pass the width 4, so the two sides stay in step only while the
        // array holds four bytes.
        _stream.xdr_encode_opaque(ip, 4);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        ip = _stream.xdr_decode_opaque(4);

    }
}
