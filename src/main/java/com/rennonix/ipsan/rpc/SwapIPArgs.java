/*
 * Wraps an int and two byte arrays, ip1 and ip2, for an XDR call, and encodes and decodes them in
 * one fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SwapIPArgs implements XDRType, Serializable
{
    public int handle;
    public byte[] ip1;
    public byte[] ip2;

    public SwapIPArgs() {
    }

    public SwapIPArgs(int handle, byte[] ip1, byte[] ip2) {
        this.handle = handle;
        this.ip1 = ip1;
        this.ip2 = ip2;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_opaque(ip1);
        xdrstream.xdr_encode_opaque(ip2);
    }

    /**
     * The first opaque value read is stored in ip1 and the second in ip2, matching the write order
     * in xdr_encode.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        ip1 = xdrstream.xdr_decode_opaque();
        ip2 = xdrstream.xdr_decode_opaque();
    }
}
