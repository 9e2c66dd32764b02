/*
 * Moves a reply of a message code and a Patch array through an XDRStream: code, then count, then
 * each Patch in array order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetPatchListRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public Patch [] patch;

    public GetPatchListRes() {}

    public GetPatchListRes(
        int msgCode,
        Patch [] patch
    ) {
        this.msgCode = msgCode;
        this.patch = patch;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // Every element must be non-null, since each is asked to encode itself; an empty array
        // writes just the code and a 0 count.
        xdrs.xdr_encode_int(patch.length);
        for (int i=0; i<patch.length; i++)
            patch[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        patch = new Patch[xdrs.xdr_decode_int()];
        for (int i=0; i<patch.length; i++) {
            patch[i] = new Patch();
            patch[i].xdr_decode(xdrs);
        }
    }
}
