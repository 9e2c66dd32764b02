/*
 * Carries a handle and a list of ids as XDR data: the handle goes first, then the number of ids,
 * then each id as an int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEClearAttentionRequiredArgs implements XDRType, Serializable {
    public int handle;

    public int[] id;

    public TLEClearAttentionRequiredArgs() {
    }

    public TLEClearAttentionRequiredArgs(int handle, int[] id) {
        this.handle = handle;
        this.id = id;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.handle);
        // The count is written before the elements so that xdr_decode can size its array; for ids
        // {4, 9} the stream holds the handle, then 2, 4, 9.
        xdrs.xdr_encode_int(this.id.length);
        for (int i = 0; i < this.id.length; i++) {
            xdrs.xdr_encode_int(this.id[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.handle = xdrs.xdr_decode_int();
        this.id = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.id.length; i++) {
            this.id[i] = xdrs.xdr_decode_int();
        }
    }
}
