/*
 * Carries an int code and a string, and writes them to or reads them from an XDR stream in one
 * fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetLicRegistrationDataRes implements XDRType, Serializable {
    public int msgCode;
    public String regData;

    /**
     * Leaves the fields at their defaults so that xdr_decode can fill an empty instance.
     */
    public GetLicRegistrationDataRes() {}
    public GetLicRegistrationDataRes(int msgCode, String regData) {
        this.msgCode = msgCode;
        this.regData = regData;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_string(regData);
    }

    /**
     * Reads the int and then the string, the same order xdr_encode writes them, so changing either
     * method's order would misread the stream.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        regData = xdrs.xdr_decode_string();
    }
}
