/*
 * Holds msgCode, libName and status and moves them across XDR as an int, a string and an int, in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEAddACSLSLibRes implements XDRType, Serializable
{
    public int msgCode;
    public String libName;
    public int status;

    public TLEAddACSLSLibRes() {
    }

    public TLEAddACSLSLibRes(int msgCode, String libName, int status) {
        this.msgCode = msgCode;
        this.libName = libName;
        this.status = status;
    }

    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(msgCode);
        xdrstream.xdr_encode_string(libName);
        xdrstream.xdr_encode_int(status);
    }

    /**
     * Because libName sits between two ints, its encoded length decides where status begins, so
     * decode must read it before status.
     */
    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        msgCode = xdrstream.xdr_decode_int();
        libName = xdrstream.xdr_decode_string();
        status = xdrstream.xdr_decode_int();
    }
}
