/*
 * Packs an int and then three byte arrays into an XDR record, and unpacks them with xdr_decode
 * mirroring the order in which xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SoftwareUpdateArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] type;
    public byte[] filename;
    public byte[] content;

    public SoftwareUpdateArgs() {
    }

    public SoftwareUpdateArgs(int handle, byte[] type, byte[] filename, byte[] content) {
        this.handle = handle;
        this.type = type;
        this.filename = filename;
        this.content = content;
    }

    /**
     * The three opaque fields go in the order type, filename, content. Swapping any two in only
     * one of the two methods would assign their bytes to the wrong field on decode.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_opaque(type);
        xdrstream.xdr_encode_opaque(filename);
        xdrstream.xdr_encode_opaque(content);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        type = xdrstream.xdr_decode_opaque();
        filename = xdrstream.xdr_decode_opaque();
        content = xdrstream.xdr_decode_opaque();
    }
}
