/*
 * Carries a reply of two ints, msgCode then startTime, written and read in that order. startTime
 * is kept as the raw int from the stream with no conversion.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetHotZoneLogStartTimeRes.
 */

public class GetHotZoneLogStartTimeRes implements XDRType, Serializable {
	public int msgCode;
	public int startTime;


	public GetHotZoneLogStartTimeRes() {
	}


	public GetHotZoneLogStartTimeRes(int msgCode, int startTime) {
		this.msgCode = msgCode;
		this.startTime = startTime;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_int(startTime);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		startTime = xdr.xdr_decode_int();
	}


}
