/*
 * Carries a reply of two ints, a status code followed by a mask, and converts them to and from an
 * XDR stream. The encode and decode orders must match.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetModuleStatusRes implements XDRType, Serializable {

    public int msgCode;
    public int mask;

    public GetModuleStatusRes() {
    }

    public GetModuleStatusRes(int msgCode, int mask) {
	this.msgCode = msgCode;
	this.mask = mask;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(mask);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	mask = xdrs.xdr_decode_int();
    }

}
