/*
 * Serializes a request made of an int handle followed by a nested EventLogInfo, which writes and
 * reads its own fields on the same stream right after the handle.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventLogExArgs.
 */

public class GetEventLogExArgs implements XDRType, Serializable {
	public int handle;
	public EventLogInfo eventLogInfo = new EventLogInfo();


	public GetEventLogExArgs() {
	}


	public GetEventLogExArgs(int handle, EventLogInfo eventLogInfo) {
		this.handle = handle;
		this.eventLogInfo = eventLogInfo;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		eventLogInfo.xdr_encode(xdr);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		// A fresh EventLogInfo is created before decoding, so the instance passed to the
		// constructor is not overwritten in place.
		eventLogInfo = new EventLogInfo();
		eventLogInfo.xdr_decode(xdr);
	}


}
