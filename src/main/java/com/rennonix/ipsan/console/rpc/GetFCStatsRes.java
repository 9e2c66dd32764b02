/*
 * Encodes a statistics reply as a status code, then the length of rec, then each FCDataRecord's
 * own encoding. xdr_decode mirrors this, allocating an array of the received size and decoding a
 * new FCDataRecord into each slot.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetFCStatsRes.
 */

public class GetFCStatsRes implements XDRType, Serializable {
	public int msgCode;
	public FCDataRecord [] rec;


	public GetFCStatsRes() {
	}


	public GetFCStatsRes(int msgCode, FCDataRecord [] rec) {
		this.msgCode = msgCode;
		this.rec = rec;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_int(rec.length);
		for (int idx0 = 0; idx0 < rec.length; idx0++) {
			rec[idx0].xdr_encode(xdr);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		// A negative count from the stream makes this allocation throw NegativeArraySizeException.
		rec = new FCDataRecord [xdr.xdr_decode_int()];
		for (int idx0 = 0; idx0 < rec.length; idx0++) {
			rec[idx0] = new FCDataRecord();
			rec[idx0].xdr_decode(xdr);
		}
	}


}
