/*
 * Carries a status code and a counted list of BatchTimeMarkInfoRes records over an XDRStream.
 * Encoding writes msgCode, then the array length, then each element in index order, and decoding
 * reads the same sequence back.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetBatchTimeMarkInfoRes implements XDRType, Serializable {
    /* struct GetBatchTimeMarkInfoRes */

    public int msgCode;
    /**
     * Left null by the no-argument constructor until xdr_decode or the caller assigns it.
     */
    public BatchTimeMarkInfoRes[] tmRes;

    public GetBatchTimeMarkInfoRes() {
    }

    public GetBatchTimeMarkInfoRes(int msgCode, BatchTimeMarkInfoRes[] tmRes) {
        this.msgCode = msgCode;
        this.tmRes = tmRes;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        // The length goes before the elements so the decoder can size the array first. For three
        // entries the stream holds msgCode, 3, then entries 0 to 2. tmRes must be non-null here.
        xdrs.xdr_encode_int(this.tmRes.length);
        for (int i = 0; i < this.tmRes.length; i++) {
            this.tmRes[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        this.tmRes = new BatchTimeMarkInfoRes[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.tmRes.length; i++) {
            this.tmRes[i] = new BatchTimeMarkInfoRes();
            this.tmRes[i].xdr_decode(xdrs);
        }
    }
}
