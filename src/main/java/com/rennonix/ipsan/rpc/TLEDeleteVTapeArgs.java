/*
 * Carries the arguments of a virtual-tape delete request: two ints and an opaque byte block. They
 * are written to and read from an XDR stream in one fixed order, so xdr_encode and xdr_decode must
 * list the fields the same way. A mismatch makes the peer misread every later value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 *
 * <pre>
 * struct TLE_DeleteVTapeArgs
 * {
 *     int handle;
 *     int vid;
 *     opaque xmlData&lt;&gt;;
 * };
 * </pre>
 *
 */
public class TLEDeleteVTapeArgs implements XDRType, Serializable {

    public int handle;

    public int vid;

    public byte[] xmlData;

    // ======================================================================
    // Methods
    // ======================================================================

    public TLEDeleteVTapeArgs() {
    }

    public TLEDeleteVTapeArgs(int handle, int vid, byte[] xmlData) {
        this.handle = handle;
        this.vid = vid;
        this.xmlData = xmlData;
    }

    /**
     * Under XDR the opaque block goes out as its length followed by the bytes, padded to a
     * multiple of four.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(vid);
        xdrs.xdr_encode_opaque(xmlData);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        handle = xdrs.xdr_decode_int();
        vid = xdrs.xdr_decode_int();
        xmlData = xdrs.xdr_decode_opaque();
    }
}
