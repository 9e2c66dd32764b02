/*
 * Returns a Status int followed by two length-prefixed lists: CPair records and then CVolumeInfo
 * records. Encoding writes each list as its count and then its elements, with each element
 * encoding itself. Decoding reads the lists back in the same order, so the CPair list must be
 * fully consumed before the CVolumeInfo count is read.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CGetDeviceInfoRes implements XDRType, Serializable {
    public int Status;
    public CPair[] pair;
    public CVolumeInfo[] viPair;

    public CGetDeviceInfoRes() {
    }

    public CGetDeviceInfoRes(
            int Status,
            CPair[] pair,
            CVolumeInfo[] viPair) {
        this.Status = Status;
        this.pair = pair;
        this.viPair = viPair;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.Status);
        // Both arrays must be non-null and free of null elements. With one pair and two volume
        // entries, the stream is Status, 1, the pair, 2, then both volume records.
        xdrs.xdr_encode_int(this.pair.length);
        for (int _i = 0; _i < this.pair.length; ++_i) {
            this.pair[_i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_int(this.viPair.length);
        for (int _i = 0; _i < this.viPair.length; ++_i) {
            this.viPair[_i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.Status = xdrs.xdr_decode_int();
        this.pair = new CPair[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.pair.length; ++_i) {
            this.pair[_i] = new CPair();
            this.pair[_i].xdr_decode(xdrs);
        }
        // This count is only reached after every CPair has been read. If the pair list is
        // misparsed, this value is wrong too.
        this.viPair = new CVolumeInfo[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.viPair.length; ++_i) {
            this.viPair[_i] = new CVolumeInfo();
            this.viPair[_i].xdr_decode(xdrs);
        }
    }
}
