/*
 * Holds a single string, not a sequence. xdr_encode writes barcode as one XDR string, and
 * xdr_decode reads it back, so the wire form matches Barcode's.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class BarcodeList implements XDRType, Serializable {
    public String barcode;

    public BarcodeList() {
    }

    /**
     * Keeps the caller's string as is. A default-constructed instance has a null barcode until it
     * is set.
     */
    public BarcodeList(String barcode) {
        this.barcode = barcode;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_string(this.barcode);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.barcode = xdrs.xdr_decode_string();
    }
}
