/*
 * Holds a result code and an array of ReplicationStatus entries and moves them through XDR as the
 * code, a count and then each entry. Decoding builds a new ReplicationStatus for each counted
 * entry and lets it read its own fields from the stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetReplicationStatusRes implements XDRType, Serializable {
	public int msgCode;
	public ReplicationStatus[] status;
	
	public GetReplicationStatusRes() {
	}
	
	public GetReplicationStatusRes(int msgCode, ReplicationStatus[] status) {
		this.msgCode = msgCode;
		this.status = status;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(status.length);
		for (int i=0; i<status.length; i++) status[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<ReplicationStatus> items = new ArrayList<ReplicationStatus>();
		for (int i=0; i<count; i++) {
			ReplicationStatus item = new ReplicationStatus();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		// A count of zero or a negative count yields an empty array, not null.
		status = items.toArray(new ReplicationStatus[items.size()]);
	}


}
