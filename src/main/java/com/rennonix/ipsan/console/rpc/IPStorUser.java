/*
 * Holds a name as raw bytes and an int access, written as an XDR opaque followed by an int and
 * read back the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPStorUser implements XDRType, Serializable
{
    public byte name[];
    public int  access;

    public IPStorUser()
    {
        // empty
    }

    public IPStorUser(byte[] name, int access)
    {
        this.name = name;
        this.access = access;
    }

    public void xdr_encode(XDRStream _stream)
    {

        // The opaque name goes first, and xdr_decode keeps that order so that access is read from
        // the right place.
        _stream.xdr_encode_opaque(name);
        _stream.xdr_encode_int(access);

    }

    public void xdr_decode(XDRStream _stream) throws RPCException
    {
        name = _stream.xdr_decode_opaque();
        access = _stream.xdr_decode_int();

    }
}
