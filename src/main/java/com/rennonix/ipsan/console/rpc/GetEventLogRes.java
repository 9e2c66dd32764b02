/*
 * Encodes an event-log reply as a status code, a record count and then each EventLogRec in turn.
 * xdr_decode reads the count first, sizes the array from it and decodes one fresh EventLogRec per
 * slot.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventLogRes.
 */

public class GetEventLogRes implements XDRType, Serializable {
	public int msgCode;
	public EventLogRec [] log;


	public GetEventLogRes() {
	}


	public GetEventLogRes(int msgCode, EventLogRec [] log) {
		this.msgCode = msgCode;
		this.log = log;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		// log must be non-null here, since its length is read; a zero-length array sends a count
		// of 0 and no records.
		xdr.xdr_encode_int(log.length);
		for (int idx0 = 0; idx0 < log.length; idx0++) {
			log[idx0].xdr_encode(xdr);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		log = new EventLogRec [xdr.xdr_decode_int()];
		for (int idx0 = 0; idx0 < log.length; idx0++) {
			log[idx0] = new EventLogRec();
			log[idx0].xdr_decode(xdr);
		}
	}


}
