/*
 * Response with msgCode and an array of TitlePair sections, encoded as msgCode, the section count,
 * then each TitlePair in array order. Decode reads the same sequence, creating each TitlePair
 * before reading its contents.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFCInfoRes implements XDRType, Serializable {

    public int msgCode;
    public TitlePair[] section;

    public GetFCInfoRes() {
    }

    public GetFCInfoRes(int msgCode, TitlePair[] section) {
        this.msgCode = msgCode;
        this.section = section;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // With three sections the stream holds msgCode, 3, then the three TitlePair encodings back
        // to back, keeping section order.
        xdrs.xdr_encode_int(section.length);
        for (int i = 0; i < section.length; ++i) {
            section[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // This replaces any array section held before.
        section = new TitlePair[xdrs.xdr_decode_int()];
        for (int i = 0; i < section.length; ++i) {
            section[i] = new TitlePair();
            section[i].xdr_decode(xdrs);
        }
    }

}
