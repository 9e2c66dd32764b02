/*
 * Packs a request of three ints (handle, vid, cid), followed by an opaque byte array for xmlData,
 * into an XDR stream, and unpacks it in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UnassignFCDeviceArgs implements XDRType, Serializable {
    public int handle;
    public int vid;
    public int cid;
    public byte[] xmlData;

    public UnassignFCDeviceArgs() {
    }

    public UnassignFCDeviceArgs(int handle, int vid, int cid, byte[] xmlData) {
        this.handle = handle;
        this.vid = vid;
        this.cid = cid;
        this.xmlData = xmlData;
    }

    /**
     * The opaque field goes last; moving it ahead of the ints would shift every later value on the
     * wire and break decoding on a peer built for this order.
     */
    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_int(this.cid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.vid = stream.xdr_decode_int();
        this.cid = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
