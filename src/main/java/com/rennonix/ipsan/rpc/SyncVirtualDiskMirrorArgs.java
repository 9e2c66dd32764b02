/*
 * Holds handle and id and moves them through an XDR stream, handle first, in the same layout as
 * SwapVirtualDiskMirrorArgs.
 */
package com.rennonix.ipsan.rpc;

public class SyncVirtualDiskMirrorArgs  implements com.rennonix.rpc.XDRType, java.io.Serializable {
    public int handle;
    public int id;

    public SyncVirtualDiskMirrorArgs() {}
    public SyncVirtualDiskMirrorArgs(int handle, int id) {
        this.handle = handle;
        this.id = id;
    }

    public void xdr_encode(com.rennonix.rpc.XDRStream $xdrs) {
        $xdrs.xdr_encode_int(handle);
        $xdrs.xdr_encode_int(id);
    }

    /**
     * The read order must match xdr_encode, or the two values land in the wrong fields.
     */
    public void xdr_decode(com.rennonix.rpc.XDRStream $xdrs) throws com.rennonix.rpc.RPCException {
        handle = $xdrs.xdr_decode_int();
        id = $xdrs.xdr_decode_int();
    }
}
