/*
 * Carries a reply of three ints (msgCode, oldestTime and latestTime), written and read in that
 * order. The two times pass through as raw ints with no conversion.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventTimeRangeRes.
 */

public class GetEventTimeRangeRes implements XDRType, Serializable {
	public int msgCode;
	public int oldestTime;
	public int latestTime;


	public GetEventTimeRangeRes() {
	}


	public GetEventTimeRangeRes(int msgCode, int oldestTime, int latestTime) {
		this.msgCode = msgCode;
		this.oldestTime = oldestTime;
		this.latestTime = latestTime;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_int(oldestTime);
		xdr.xdr_encode_int(latestTime);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		// If a later read throws, msgCode keeps its newly decoded value while the remaining fields
		// keep their old ones.
		msgCode = xdr.xdr_decode_int();
		oldestTime = xdr.xdr_decode_int();
		latestTime = xdr.xdr_decode_int();
	}


}
