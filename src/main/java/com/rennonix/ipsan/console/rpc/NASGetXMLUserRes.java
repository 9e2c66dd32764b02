/*
 * Holds a reply of an int message code and an opaque byte payload, moved through an XDR stream in
 * that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetXMLUserRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public byte data[];

	public NASGetXMLUserRes() {
	}

	public NASGetXMLUserRes(int msgCode, byte data[]) {
		this.msgCode = msgCode;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.msgCode);
		s.xdr_encode_opaque(this.data);
	}

	/**
	 * Replaces both fields with what the stream holds, overwriting any values set by the
	 * constructor.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.msgCode = s.xdr_decode_int();
		this.data = s.xdr_decode_opaque();
	}
}
