/*
 * Reply of two ints, a message code and a vid, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVIDBySerialNoRes implements XDRType, Serializable {
	public GetVIDBySerialNoRes() {
	}

	public GetVIDBySerialNoRes(int msgCode, int vid) {
		this.msgCode = msgCode;
		this.vid = vid;
	}

	/**
	 * Two bare ints with no length or tag; a reader that takes them in the other order gets the
	 * wrong values without any error.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(vid);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
	}

	public int msgCode;

	public int vid;
}
