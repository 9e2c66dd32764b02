/*
 * Reply giving a message code and an array of VirtualDevClientConnection entries, laid out as the
 * code, the entry count, then each entry encoded by the entry itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevConnectionInfoRes implements XDRType, Serializable {
	public GetVirtualDevConnectionInfoRes() {
	}

	public GetVirtualDevConnectionInfoRes(int msgCode,
			VirtualDevClientConnection[] conn) {
		this.msgCode = msgCode;
		this.conn = conn;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(conn.length);
		for (int i = 0; i < conn.length; i++)
			conn[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		// The count read here sizes the array, and the loop then creates and decodes that many
		// entries in order. Each entry's own decode must consume exactly its share of the stream
		// for the next one to line up.
		conn = new VirtualDevClientConnection[xdrs.xdr_decode_int()];
		for (int i = 0; i < conn.length; i++) {
			conn[i] = new VirtualDevClientConnection();
			conn[i].xdr_decode(xdrs);
		}
	}

	public int msgCode;

	public VirtualDevClientConnection[] conn;
}
