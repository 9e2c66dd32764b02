/*
 * Carries a result code and an array of Triplet entries over XDR, written as the code, a count and
 * then each Triplet. Decoding reverses this, creating a new Triplet for each counted entry.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetServerInfoRes implements XDRType, Serializable {
	public int msgCode;
	public Triplet[] info;

	public GetServerInfoRes(int msgCode, Triplet[] info) {
		this.msgCode = msgCode;
		this.info = info;
	}

	public GetServerInfoRes() {
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(info.length);
		for (int i = 0; i < info.length; i++) {
			info[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<Triplet> items = new ArrayList<Triplet>();
		for (int i = 0; i < count; i++) {
			Triplet item = new Triplet();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		// Both zero and negative counts give an empty info array instead of null.
		info = items.toArray(new Triplet[items.size()]);
	}

}
