/*
 * Carries a reply of one msgCode and a counted int status list. For msgCode 0 and status {1, 0,
 * 1}, xdr_encode writes 0, 3, 1, 0, 1, and xdr_decode sizes status from the 3 before reading the
 * values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEUnassignPTapesFromVTLCategoryRes implements XDRType,
		Serializable {
	public int msgCode;
	public int status[];

	public TLEUnassignPTapesFromVTLCategoryRes() {
	}

	public TLEUnassignPTapesFromVTLCategoryRes(int msgCode, int status[]) {
		this.msgCode = msgCode;
		this.status = status;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(status.length);

		for (int i = 0; i < status.length; ++i) {
			xdrs.xdr_encode_int(status[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		status = new int[xdrs.xdr_decode_int()];

		for (int i = 0; i < status.length; ++i) {
			status[i] = xdrs.xdr_decode_int();
		}

	}

}
