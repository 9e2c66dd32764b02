/*
 * Carries a result code and an array of Line entries over XDR, written as the code, a count and
 * then each Line in array order. xdr_decode reverses this, creating one Line for each counted
 * entry.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetReportRes implements XDRType, Serializable {
	public int msgCode;

	public Line[] content;

	public GetReportRes() {
	}

	public GetReportRes(int msgCode, Line[] content) {
		this.msgCode = msgCode;
		this.content = content;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// content and each Line must be non-null, or a NullPointerException stops encoding partway
		// through the stream.
		xdrs.xdr_encode_int(content.length);
		for (int i = 0; i < content.length; i++)
			content[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<Line> items = new ArrayList<Line>();
		for (int i = 0; i < count; i++) {
			Line item = new Line();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		content = items.toArray(new Line[items.size()]);
	}

}
