/*
 * Carries a result code, four further ints and a variable-length opaque tz over XDR. Fields are
 * written and read in one fixed order with tz last, so xdr_decode must mirror xdr_encode exactly.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerTimeRes implements XDRType, Serializable {
	public int msgCode;

	public int time;

	public int baseTime;

	public int rawOffset;

	/**
	 * Sent as a plain int, and this class gives no meaning to particular values.
	 */
	public int useDST;

	/**
	 * Variable-length opaque bytes, and no character decoding is done on them here.
	 */
	public byte[] tz;

	public GetServerTimeRes() {
	}

	public GetServerTimeRes(int msgCode, int time, int baseTime, int rawOffset,
			int useDST, byte[] tz) {
		this.msgCode = msgCode;
		this.time = time;
		this.baseTime = baseTime;
		this.rawOffset = rawOffset;
		this.useDST = useDST;
		this.tz = tz;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(time);
		xdrs.xdr_encode_int(baseTime);
		xdrs.xdr_encode_int(rawOffset);
		xdrs.xdr_encode_int(useDST);
		xdrs.xdr_encode_opaque(tz);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		time = xdrs.xdr_decode_int();
		baseTime = xdrs.xdr_decode_int();
		rawOffset = xdrs.xdr_decode_int();
		useDST = xdrs.xdr_decode_int();
		tz = xdrs.xdr_decode_opaque();
	}

}
