/*
 * Carries a pair of ints, vid then count, to and from an XDR stream; xdr_decode reads them back in
 * the same order xdr_encode wrote them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UmapBitCountOutput implements XDRType, Serializable {
    public int vid;
    public int count;

    public UmapBitCountOutput() {
    }

    public UmapBitCountOutput(int vid, int count) {
        this.vid = vid;
        this.count = count;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.vid);
        stream.xdr_encode_int(this.count);
    }

    /**
     * Overwrites both fields in place, so a reused instance keeps none of its earlier values.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.vid = stream.xdr_decode_int();
        this.count = stream.xdr_decode_int();
    }
}
