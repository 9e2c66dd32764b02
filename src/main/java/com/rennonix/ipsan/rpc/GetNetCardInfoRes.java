/*
 * Moves a reply of a message code and a NetCardInfo array to and from an XDRStream, with
 * xdr_decode reading fields in the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetCardInfoRes implements XDRType, Serializable {

    /** Message code */
    public int msgCode;

    public NetCardInfo [] nic;

    public GetNetCardInfoRes() {}

    public GetNetCardInfoRes(
        int msgCode,
        NetCardInfo [] nic
    ) {
        this.msgCode = msgCode;
        this.nic = nic;
    }

    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // The count goes before the entries so xdr_decode can size its array; if nic is still
        // null, as the no-arg constructor leaves it, this throws NullPointerException.
        xdrs.xdr_encode_int(nic.length);
        for (int i=0; i<nic.length; i++)
            nic[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        nic = new NetCardInfo[xdrs.xdr_decode_int()];
        for (int i=0; i<nic.length; i++) {
            nic[i] = new NetCardInfo();
            nic[i].xdr_decode(xdrs);
        }
    }
}
