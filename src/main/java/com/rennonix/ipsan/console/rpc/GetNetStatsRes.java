/*
 * Holds a result code and an array of NetInterfaceRecord entries for XDR transfer. The array is
 * sent as a count followed by each record, and decoding rebuilds it by creating a fresh record for
 * each counted entry and letting that record read its own fields.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNetStatsRes implements XDRType, Serializable {
	public int msgCode;
	public NetInterfaceRecord[] rec;
	
	public GetNetStatsRes() {
	}
	
	public GetNetStatsRes(int msgCode, NetInterfaceRecord[] rec) {
		this.msgCode = msgCode;
		this.rec = rec;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(rec.length);
		for (int i=0; i<rec.length; i++) rec[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<NetInterfaceRecord> items = new ArrayList<NetInterfaceRecord>();
		for (int i=0; i<count; i++) {
			NetInterfaceRecord item = new NetInterfaceRecord();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		// With a count of zero the result is an empty array, never null.
		rec = items.toArray(new NetInterfaceRecord[items.size()]);
	}

}
