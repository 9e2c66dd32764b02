/*
 * Carries four ints and a byte array as one XDR record, writing them in a fixed order and reading
 * them back in that same order. xdr_encode and xdr_decode must stay aligned field for field, or
 * every field after the first mismatch is misread.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SnapshotCopyArgs implements XDRType, Serializable
{
    public int handle;
    public int vid1;
    public int vid2;
    public int isTargetNew;
    public byte[] xmlData;

    public SnapshotCopyArgs() {
    }

    public SnapshotCopyArgs(int handle, int vid1, int vid2, int isTargetNew, byte[] xmlData) {
        this.handle = handle;
        this.vid1 = vid1;
        this.vid2 = vid2;
        this.isTargetNew = isTargetNew;
        this.xmlData = xmlData;
    }

    /**
     * All four ints are written first, and xmlData goes last as opaque bytes after every
     * fixed-size field.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(handle);
        xdrstream.xdr_encode_int(vid1);
        xdrstream.xdr_encode_int(vid2);
        xdrstream.xdr_encode_int(isTargetNew);
        xdrstream.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        handle = xdrstream.xdr_decode_int();
        vid1 = xdrstream.xdr_decode_int();
        vid2 = xdrstream.xdr_decode_int();
        isTargetNew = xdrstream.xdr_decode_int();
        xmlData = xdrstream.xdr_decode_opaque();
    }
}
