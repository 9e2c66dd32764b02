/*
 * Holds a reply made of one msgCode and a counted list of rc ints. With msgCode 0 and rc {0, 5},
 * xdr_encode writes 0, 2, 0, 5, and xdr_decode allocates rc from the 2 before filling it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEShredVTapesRes implements XDRType, Serializable {
	public int msgCode;
	public int rc[];

	public TLEShredVTapesRes() {
	}

	public TLEShredVTapesRes(int msgCode, int rc[]) {
		this.msgCode = msgCode;
		this.rc = rc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(rc.length);

		for (int i = 0; i < rc.length; ++i) {
			xdrs.xdr_encode_int(rc[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		rc = new int[xdrs.xdr_decode_int()];

		for (int i = 0; i < rc.length; ++i) {
			rc[i] = xdrs.xdr_decode_int();
		}

	}

}
