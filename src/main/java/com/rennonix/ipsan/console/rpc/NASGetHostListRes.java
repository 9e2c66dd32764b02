/*
 * Reply payload of a message code and an opaque byte array, written to an XDR stream as an int
 * followed by variable-length opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetHostListRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public byte[] data;

	public NASGetHostListRes() {
	}

	public NASGetHostListRes(int msgCode, byte[] data) {
		this.msgCode = msgCode;
		this.data = data;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_opaque(data);
	}

	/**
	 * The decode order matches the encode order.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		data = stream.xdr_decode_opaque();
	}

}
