/*
 * Holds one int, rc, which xdr_encode writes to an XDR stream and xdr_decode reads back, so the
 * record is a single value on the wire.
 */
package com.rennonix.ipsan.rpc;

public class SwapTapesRes  implements com.rennonix.rpc.XDRType, java.io.Serializable {
    public int rc;

    public SwapTapesRes() {}
    public SwapTapesRes(int rc) {
        this.rc = rc;
    }

    public void xdr_encode(com.rennonix.rpc.XDRStream $xdrs) {
        $xdrs.xdr_encode_int(rc);
    }

    public void xdr_decode(com.rennonix.rpc.XDRStream $xdrs) throws com.rennonix.rpc.RPCException {
        rc = $xdrs.xdr_decode_int();
    }
}
