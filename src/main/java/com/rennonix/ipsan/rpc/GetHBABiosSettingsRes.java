/*
 * Response with msgCode and an array of HBASettings, serialized as msgCode, an element count, then
 * each element through its own encoding. GetHBACurrentSettingsRes in this package uses the same
 * field types and the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHBABiosSettingsRes implements XDRType, Serializable {

    public int msgCode;
    public HBASettings[] hba;

    public GetHBABiosSettingsRes() {
    }

    public GetHBABiosSettingsRes(int msgCode, HBASettings[] hba) {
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
        // Each element is created before decoding because the newly allocated array holds nulls.
        hba = new HBASettings[xdrs.xdr_decode_int()];
        for (int i = 0; i < hba.length; ++i) {
            hba[i] = new HBASettings();
            hba[i].xdr_decode(xdrs);
        }
    }

}
