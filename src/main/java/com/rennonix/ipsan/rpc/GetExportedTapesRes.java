/*
 * Response carrying msgCode and a list of integer tape identifiers, encoded as msgCode, the list
 * length, then each identifier. Decode does the same in reverse, sizing tapeID from the length it
 * reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetExportedTapesRes implements XDRType, Serializable {

    public int msgCode;
    public int[] tapeID;

    public GetExportedTapesRes() {
    }

    public GetExportedTapesRes(int msgCode, int[] tapeID) {
        this.msgCode = msgCode;
        this.tapeID = tapeID;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // For tapeID = {4, 9} the stream receives msgCode, 2, 4, 9. A null tapeID fails here with
        // a NullPointerException.
        xdrs.xdr_encode_int(tapeID.length);
        for (int i = 0; i < tapeID.length; ++i) {
            xdrs.xdr_encode_int(tapeID[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        tapeID = new int[xdrs.xdr_decode_int()];
        for (int i = 0; i < tapeID.length; ++i) {
            tapeID[i] = xdrs.xdr_decode_int();
        }
    }

}
