/*
 * Reply carrying a message code and an array of VDevRecord entries, encoded as the code, the entry
 * count, then each record's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevStatsRes implements XDRType, Serializable {
	public GetVDevStatsRes() {
	}

	public GetVDevStatsRes(int msgCode, VDevRecord[] rec) {
		this.msgCode = msgCode;
		this.rec = rec;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(rec.length);
		for (int i = 0; i < rec.length; i++)
			rec[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		// Reading the count first lets the array be allocated before the loop. Each slot then gets
		// a new VDevRecord that decodes itself from the current stream position.
		rec = new VDevRecord[xdrs.xdr_decode_int()];
		for (int i = 0; i < rec.length; i++) {
			rec[i] = new VDevRecord();
			rec[i].xdr_decode(xdrs);
		}
	}

	public int msgCode;

	public VDevRecord[] rec;
}
