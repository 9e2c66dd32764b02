/*
 * Serializes a hot-zone reply as msgCode, an element count and then each HotZoneInfo. Decoding
 * reads the count, builds the array and lets each new HotZoneInfo read its own fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetHotZoneInfoRes.
 */

public class GetHotZoneInfoRes implements XDRType, Serializable {
	public int msgCode;
	public HotZoneInfo [] info;


	public GetHotZoneInfoRes() {
	}


	public GetHotZoneInfoRes(int msgCode, HotZoneInfo [] info) {
		this.msgCode = msgCode;
		this.info = info;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		// info must be non-null here, since its length is read; an empty array sends a count of
		// zero and nothing after it.
		xdr.xdr_encode_int(info.length);
		for (int idx0 = 0; idx0 < info.length; idx0++) {
			info[idx0].xdr_encode(xdr);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		info = new HotZoneInfo [xdr.xdr_decode_int()];
		for (int idx0 = 0; idx0 < info.length; idx0++) {
			info[idx0] = new HotZoneInfo();
			info[idx0].xdr_decode(xdr);
		}
	}


}
