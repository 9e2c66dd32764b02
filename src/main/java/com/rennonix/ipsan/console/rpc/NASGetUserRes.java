/*
 * Wraps a reply made of an int message code and an opaque byte payload, encoded and decoded in
 * that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUserRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public byte data[];

	public NASGetUserRes() {
	}

	public NASGetUserRes(int msgCode, byte data[]) {
		this.msgCode = msgCode;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.msgCode);
		s.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.msgCode = s.xdr_decode_int();
		// The decoded bytes are stored raw, and the caller interprets them.
		this.data = s.xdr_decode_opaque();
	}
}
