/*
 * Carries handle, virtualID and the xmlData byte array across an XDR stream, with the two ints
 * written before the opaque field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SwapMirrorArgs implements XDRType, Serializable
{
    public int handle;
    public int virtualID;
    public byte[] xmlData;

    public SwapMirrorArgs() {
    }

    public SwapMirrorArgs(int handle, int virtualID, byte[] xmlData) {
        this.handle = handle;
        this.virtualID = virtualID;
        this.xmlData = xmlData;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(virtualID);
        xdrstream.xdr_encode_opaque(xmlData);
    }

    /**
     * Decoding follows the encode order exactly. Adding a field to one method without the other
     * would misalign every value after it.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        virtualID = xdrstream.xdr_decode_int();
        xmlData = xdrstream.xdr_decode_opaque();
    }
}
