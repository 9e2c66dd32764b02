/*
 * Packs four int fields into a record for an XDR stream; xdr_encode writes handle, sid, tid and
 * sDriveID in that order, and xdr_decode reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

public class SwapTapesArgs  implements com.rennonix.rpc.XDRType, java.io.Serializable {
    public int handle;
    public int sid;
    public int tid;
    public int sDriveID;

    /**
     * The no-arg constructor leaves every field at 0 until xdr_decode fills them.
     */
    public SwapTapesArgs() {}
    public SwapTapesArgs(int handle, int sid, int tid, int sDriveID) {
        this.handle = handle;
        this.sid = sid;
        this.tid = tid;
        this.sDriveID = sDriveID;
    }

    public void xdr_encode(com.rennonix.rpc.XDRStream $xdrs) {
        $xdrs.xdr_encode_int(handle);
        $xdrs.xdr_encode_int(sid);
        $xdrs.xdr_encode_int(tid);
        $xdrs.xdr_encode_int(sDriveID);
    }

    public void xdr_decode(com.rennonix.rpc.XDRStream $xdrs) throws com.rennonix.rpc.RPCException {
        handle = $xdrs.xdr_decode_int();
        sid = $xdrs.xdr_decode_int();
        tid = $xdrs.xdr_decode_int();
        sDriveID = $xdrs.xdr_decode_int();
    }
}
