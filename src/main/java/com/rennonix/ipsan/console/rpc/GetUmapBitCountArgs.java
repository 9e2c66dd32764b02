/*
 * Holds request arguments of a handle and a list of UmapBitCountInput entries, serialized over XDR
 * as handle, entry count, then each entry. Decoding follows the same order and builds a new array
 * sized to the count it reads.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetUmapBitCountArgs implements XDRType, Serializable {
    public int                     handle;
    public UmapBitCountInput[] ubc;

    public GetUmapBitCountArgs() {
    }

    public GetUmapBitCountArgs(int handle, UmapBitCountInput[] ubc) {
        this.handle = handle;
        this.ubc = ubc;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(handle);
        // ubc must be non-null; the length goes out before the entries so the reader knows how
        // many to decode.
        xs.xdr_encode_int(ubc.length);
        for (int i = 0; i < ubc.length; i++) ubc[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        handle = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<UmapBitCountInput> list = new ArrayList<UmapBitCountInput>();
        for (int i = 0; i < l; i++) {
            UmapBitCountInput item = new UmapBitCountInput();
            item.xdr_decode(xs);
            list.add(item);
        }
        ubc = list.toArray(new UmapBitCountInput[list.size()]);
    }
}
