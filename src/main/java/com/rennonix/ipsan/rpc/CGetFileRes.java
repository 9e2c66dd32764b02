/*
 * Returns an int Status followed by a variable-length byte payload. xdr_encode writes both in that
 * order, and xdr_decode reads the status and then replaces data with the opaque bytes from the
 * stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CGetFileRes implements XDRType, Serializable {
    public int Status;
    public byte[] data;

    public CGetFileRes() {
    }

    public CGetFileRes(
            int Status,
            byte[] data) {
        this.Status = Status;
        this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
        // Status precedes the payload, so a reader knows the status before it reaches the bytes.
        xdrs.xdr_encode_int(this.Status);
        xdrs.xdr_encode_opaque(this.data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.Status = xdrs.xdr_decode_int();
        this.data = xdrs.xdr_decode_opaque();
    }
}
