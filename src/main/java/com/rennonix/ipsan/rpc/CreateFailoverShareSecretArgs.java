/*
 * Packs a handle and four byte-array fields (host name, host alias, user name and password) for
 * transfer over an XDRStream. The integer goes first, then each array as an opaque value, and
 * decoding reads them in the identical order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateFailoverShareSecretArgs implements XDRType, Serializable
{

    public CreateFailoverShareSecretArgs()
    {
    }

    /**
     * Stores the given arrays by reference, so later changes to a caller's array show up in what
     * gets encoded.
     */
    public CreateFailoverShareSecretArgs(int handle, byte hostname[], byte hostalias[], byte username[], byte password[])
    {
        this.handle = handle;
        this.hostname = hostname;
        this.hostalias = hostalias;
        this.username = username;
        this.password = password;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_opaque(hostname);
        xdrs.xdr_encode_opaque(hostalias);
        xdrs.xdr_encode_opaque(username);
        xdrs.xdr_encode_opaque(password);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        hostname = xdrs.xdr_decode_opaque();
        hostalias = xdrs.xdr_decode_opaque();
        username = xdrs.xdr_decode_opaque();
        password = xdrs.xdr_decode_opaque();
    }

    public int handle;
    public byte hostname[];
    public byte hostalias[];
    public byte username[];
    public byte password[];
}
