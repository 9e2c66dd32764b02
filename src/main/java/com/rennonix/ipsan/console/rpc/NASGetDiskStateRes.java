/*
 * Reply payload of four ints (message code, function, state, data) carried over XDR as four
 * consecutive integers.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetDiskStateRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int function;

	public int state;

	public int data;

	public NASGetDiskStateRes() {
	}

	public NASGetDiskStateRes(int msgCode, int function, int state, int data) {
		this.msgCode = msgCode;
		this.function = function;
		this.state = state;
		this.data = data;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(function);
		stream.xdr_encode_int(state);
		stream.xdr_encode_int(data);
	}

	/**
	 * Decoding must follow the encode order of msgCode, function, state, data. XDR ints carry no
	 * field tags, so reordering either method would silently swap values.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		function = stream.xdr_decode_int();
		state = stream.xdr_decode_int();
		data = stream.xdr_decode_int();
	}

}
