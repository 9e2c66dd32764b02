/*
 * Returns an int Status followed by a counted list of CPair records. xdr_encode writes the status,
 * the list length and each pair, and xdr_decode reads the status first, then sizes the array from
 * the count and fills it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CGetClientInfoRes implements XDRType, Serializable {
    public int Status;
    public CPair[] pair;

    public CGetClientInfoRes() {
    }

    public CGetClientInfoRes(
            int Status,
            CPair[] pair) {
        this.Status = Status;
        this.pair = pair;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.Status);
        // The pair count follows the status directly. A result with Status 0 and no pairs encodes
        // as just 0 and 0.
        xdrs.xdr_encode_int(this.pair.length);
        for (int _i = 0; _i < this.pair.length; ++_i) {
            this.pair[_i].xdr_encode(xdrs);
        }
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.Status = xdrs.xdr_decode_int();
        // The decoded count sizes the array. A count of 0 yields an empty array rather than null.
        this.pair = new CPair[xdrs.xdr_decode_int()];
        for (int _i = 0; _i < this.pair.length; ++_i) {
            // Each slot is filled with a new CPair before decoding, since the slots start as null.
            this.pair[_i] = new CPair();
            this.pair[_i].xdr_decode(xdrs);
        }
    }
}
