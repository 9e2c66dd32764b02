/*
 * Carries a reply of a status code followed by an opaque byte payload, and converts the pair to
 * and from an XDR stream. The payload is kept as raw bytes and is not interpreted here.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetMsgTableRes implements XDRType, Serializable {

    public int msgCode;
    public byte[] data;

    public GetMsgTableRes() {
    }

    public GetMsgTableRes(int msgCode, byte[] data) {
	this.msgCode = msgCode;
	this.data = data;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	data = xdrs.xdr_decode_opaque();
    }

}
