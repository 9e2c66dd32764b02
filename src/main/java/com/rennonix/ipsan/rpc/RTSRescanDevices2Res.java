/*
 * Holds two int codes, msgCode and resultCode, and moves them over an XDR stream. xdr_encode
 * writes msgCode first and resultCode second, and xdr_decode reads them back in that same order.
 * Swapping either pair would put each code into the other's field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSRescanDevices2Res implements XDRType, Serializable {
    public int msgCode;

    public int resultCode;

    /**
     * Both codes stay 0 until the other constructor or xdr_decode sets them.
     */
    public RTSRescanDevices2Res() {
    }

    /**
     * @param arg_msgCode {@link #msgCode}
     * @param arg_resultCode {@link #resultCode}
     */
    public RTSRescanDevices2Res(int arg_msgCode, int arg_resultCode) {
        this.msgCode = arg_msgCode;
        this.resultCode = arg_resultCode;
    }

    @Override
    public void xdr_encode(XDRStream xids) {
        xids.xdr_encode_int(this.msgCode);
        xids.xdr_encode_int(this.resultCode);
    }

    @Override
    public void xdr_decode(XDRStream xids) throws RPCException {
        this.msgCode = xids.xdr_decode_int();
        this.resultCode = xids.xdr_decode_int();
    }

}
