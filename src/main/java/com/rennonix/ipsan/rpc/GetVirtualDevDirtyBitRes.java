/*
 * Reply of three ints (a message code, a dirty value and a connected value), carried in that fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevDirtyBitRes implements XDRType, Serializable {
	public GetVirtualDevDirtyBitRes() {
	}

	public GetVirtualDevDirtyBitRes(int msgCode, int dirty, int connected) {
		this.msgCode = msgCode;
		this.dirty = dirty;
		this.connected = connected;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(dirty);
		xdrs.xdr_encode_int(connected);
	}

	/**
	 * Fields are read back in the order xdr_encode wrote them. dirty and connected are plain ints,
	 * and this class gives their values no further meaning.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		dirty = xdrs.xdr_decode_int();
		connected = xdrs.xdr_decode_int();
	}

	public int msgCode;

	public int dirty;

	public int connected;
}
