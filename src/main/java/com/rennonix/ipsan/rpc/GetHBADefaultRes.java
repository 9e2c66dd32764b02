/*
 * Response pairing msgCode with an array of HBADefault records. Encode writes msgCode, the array
 * length and each record in order, and decode reverses those steps, sizing the array from the
 * length it reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHBADefaultRes implements XDRType, Serializable {

    public int msgCode;
    public HBADefault[] hba;

    public GetHBADefaultRes() {
    }

    public GetHBADefaultRes(int msgCode, HBADefault[] hba) {
        this.msgCode = msgCode;
        this.hba = hba;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(hba.length);
        for (int i = 0; i < hba.length; ++i) {
            hba[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        hba = new HBADefault[xdrs.xdr_decode_int()];
        for (int i = 0; i < hba.length; ++i) {
            // A new HBADefault is built for each index because xdr_decode fills an existing object
            // and returns nothing.
            hba[i] = new HBADefault();
            hba[i].xdr_decode(xdrs);
        }
    }

}
