/*
 * Response carrying an integer rc and a list of integer slot values, sent as rc, the list length,
 * then each slot. Decode reads rc first, then uses the length to size slot before filling it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFreeSlotsRes implements XDRType, Serializable {

    public int rc;
    public int[] slot;

    public GetFreeSlotsRes() {
    }

    public GetFreeSlotsRes(int rc, int[] slot) {
        this.rc = rc;
        this.slot = slot;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(rc);
        // For slot = {1, 5, 6} the stream receives rc, 3, 1, 5, 6. slot must be non-null.
        xdrs.xdr_encode_int(slot.length);
        for (int i = 0; i < slot.length; ++i) {
            xdrs.xdr_encode_int(slot[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        rc = xdrs.xdr_decode_int();
        slot = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < slot.length; ++i) {
            slot[i] = xdrs.xdr_decode_int();
        }
    }

}
