/*
 * Returns two ints followed by a counted list of TimeMarkInfo records. Encoding writes vid,
 * usedBlocks and the list length, then asks each element to encode itself. Decoding mirrors this,
 * building every element before letting it read its own fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BatchTimeMarkInfoRes implements XDRType, Serializable {
    public int vid;
    public int usedBlocks;
    public TimeMarkInfo[] tmInfo;

    public BatchTimeMarkInfoRes() {
    }

    public BatchTimeMarkInfoRes(
            int vid,
            int usedBlocks,
            TimeMarkInfo[] tmInfo) {
        this.vid = vid;
        this.usedBlocks = usedBlocks;
        this.tmInfo = tmInfo;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.vid);
        xdrs.xdr_encode_int(this.usedBlocks);
        // Each element must be non-null, since its own xdr_encode is called. With two records, the
        // stream gets vid, usedBlocks, 2, then both records in array order.
        xdrs.xdr_encode_int(this.tmInfo.length);
        for (int _i = 0; _i < this.tmInfo.length; ++_i) {
            this.tmInfo[_i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.vid = xdrs.xdr_decode_int();
        this.usedBlocks = xdrs.xdr_decode_int();
        this.tmInfo = new TimeMarkInfo[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.tmInfo.length; ++_i) {
            // Slots in a newly allocated object array start as null, so an instance is created
            // first and then fills itself from the stream.
            this.tmInfo[_i] = new TimeMarkInfo();
            this.tmInfo[_i].xdr_decode(xdrs);
        }
    }
}
