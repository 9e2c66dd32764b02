/*
 * Reply carrying a message code and four space figures: total, used, available and percentage in
 * use. Each is a 32-bit int on the wire, and encode and decode walk the five fields in one shared
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetMountStatusRes implements XDRType, Serializable {

	public int msgCode;
	/**
	 * The space figures are Java ints, so each is limited to 2147483647.
	 */
	public int spaceTotal;
	public int spaceUsed;
	public int spaceAvailable;
	/**
	 * This value is sent on its own and is not derived here from spaceUsed and spaceTotal.
	 */
	public int percentageUse;

	public NASGetMountStatusRes() {
	}

	public NASGetMountStatusRes(int msgCode, int spaceTotal, int spaceUsed, int spaceAvailable, int percentageUse) {
		this.msgCode = msgCode;
		this.spaceTotal = spaceTotal;
		this.spaceUsed = spaceUsed;
		this.spaceAvailable = spaceAvailable;
		this.percentageUse = percentageUse;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(spaceTotal);
		x.xdr_encode_int(spaceUsed);
		x.xdr_encode_int(spaceAvailable);
		x.xdr_encode_int(percentageUse);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		spaceTotal = x.xdr_decode_int();
		spaceUsed = x.xdr_decode_int();
		spaceAvailable = x.xdr_decode_int();
		percentageUse = x.xdr_decode_int();
	}
}
