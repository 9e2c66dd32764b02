/*
 * Reply holding four ints, msgCode, function, state and data, serialized over XDR. Both methods
 * handle them in the same order, so a field added or moved must be changed in each method and on
 * the peer alike.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetDiskStateRes implements XDRType, Serializable {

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

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(function);
		x.xdr_encode_int(state);
		x.xdr_encode_int(data);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		function = x.xdr_decode_int();
		state = x.xdr_decode_int();
		data = x.xdr_decode_int();
	}
}
