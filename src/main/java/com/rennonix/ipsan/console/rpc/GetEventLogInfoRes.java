/*
 * Serializes a reply of a status code followed by a nested EventLogInfo. msgCode is always written
 * first, and then the nested object encodes its own fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventLogInfoRes.
 */

public class GetEventLogInfoRes implements XDRType, Serializable {
	public int msgCode;
	public EventLogInfo eventLogInfo = new EventLogInfo();


	public GetEventLogInfoRes() {
	}


	public GetEventLogInfoRes(int msgCode, EventLogInfo eventLogInfo) {
		this.msgCode = msgCode;
		this.eventLogInfo = eventLogInfo;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		eventLogInfo.xdr_encode(xdr);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		// The field is replaced rather than reused, so a caller holding the old EventLogInfo keeps
		// its earlier contents.
		eventLogInfo = new EventLogInfo();
		eventLogInfo.xdr_decode(xdr);
	}


}
