/*
 * Carries handle, vid, timestamp and tvid as four XDR ints, followed by an xmlData opaque.
 * xdr_encode and xdr_decode use the same field order. Because the four ints share one type, a
 * mismatch between the two sides would mix up values without raising an error.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateTimeViewArgs  implements  XDRType, Serializable  {
    public int handle;
    public int vid;
    public int timestamp;
    public int tvid;
    public byte[] xmlData;

    public CreateTimeViewArgs() {
    }

    public CreateTimeViewArgs(int init_handle, int init_vid, int init_timestamp, int init_tvid, byte[] init_xmlData) {
        this.handle = init_handle;
        this.vid = init_vid;
        this.timestamp = init_timestamp;
        this.tvid = init_tvid;
        this.xmlData = init_xmlData;
    }

	public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_int(this.timestamp);
        stream.xdr_encode_int(this.tvid);
        stream.xdr_encode_opaque(this.xmlData);
    }

    /**
     * Every field is reassigned, so a reused instance holds only the last decoded values.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.vid = stream.xdr_decode_int();
        this.timestamp = stream.xdr_decode_int();
        this.tvid = stream.xdr_decode_int();
        this.xmlData = stream.xdr_decode_opaque();
    }
}
