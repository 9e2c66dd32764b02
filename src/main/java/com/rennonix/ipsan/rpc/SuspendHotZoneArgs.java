/*
 * Encodes two ints and a trailing byte array as an XDR record, then decodes them field by field in
 * the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SuspendHotZoneArgs implements XDRType, Serializable
{
    public int handle;
    public int vid;
    public byte[] xmlData;

    public SuspendHotZoneArgs() {
    }

    public SuspendHotZoneArgs(int handle, int vid, byte[] xmlData) {
        this.handle = handle;
        this.vid = vid;
        this.xmlData = xmlData;
    }

    /**
     * xmlData is written last as opaque data, after handle and vid, so the variable-length part
     * never shifts the position of the two ints.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(vid);
        xdrstream.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        vid = xdrstream.xdr_decode_int();
        xmlData = xdrstream.xdr_decode_opaque();
    }
}
