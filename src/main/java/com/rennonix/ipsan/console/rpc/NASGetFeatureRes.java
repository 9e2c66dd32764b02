/*
 * Reply payload of two ints, message code then isSupport, carried over an XDR stream in that fixed
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetFeatureRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int isSupport;

	public NASGetFeatureRes() {
	}

	public NASGetFeatureRes(int msgCode, int isSupport) {
		this.msgCode = msgCode;
		this.isSupport = isSupport;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(isSupport);
	}

	/**
	 * Mirrors xdr_encode by reading msgCode first and isSupport second.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		isSupport = stream.xdr_decode_int();
	}

}
