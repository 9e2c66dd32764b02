/*
 * Pairs a string with an int on the wire. xdr_encode writes barcode and then exist, and xdr_decode
 * reads them back in that same order, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BarcodeStatus implements XDRType, Serializable {
    public String barcode;
    public int exist;

    public BarcodeStatus() {
    }

    public BarcodeStatus(
            String barcode,
            int exist) {
        this.barcode = barcode;
        this.exist = exist;
    }

    /**
     * The order is string first, then int. A peer that reads these fields in another order would
     * misparse the stream.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(this.barcode);
        xdrs.xdr_encode_int(this.exist);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.barcode = xdrs.xdr_decode_string();
        this.exist = xdrs.xdr_decode_int();
    }
}
