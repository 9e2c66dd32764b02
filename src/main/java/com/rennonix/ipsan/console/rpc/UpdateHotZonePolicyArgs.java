/*
 * Writes a handle, a vid and an opaque xmlData array to an XDR stream and reads them back in the
 * same order, so both sides must agree on this three-field layout.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateHotZonePolicyArgs implements XDRType, Serializable {
    public int handle;
    public int vid;
    public byte[] xmlData;

    public UpdateHotZonePolicyArgs() {
    }

    public UpdateHotZonePolicyArgs(int handle, int vid, byte[] xmlData) {
        this.handle = handle;
        this.vid = vid;
        this.xmlData = xmlData;
    }

    /**
     * The order of these three calls is the wire format; reordering them breaks decoding on a peer
     * built for this layout.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.vid = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
