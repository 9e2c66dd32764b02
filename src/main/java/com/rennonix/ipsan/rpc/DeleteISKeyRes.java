/*
 * Wraps one int, msgCode, as an XDR type: xdr_encode writes it, and xdr_decode replaces it with
 * the next int read from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteISKeyRes implements XDRType, Serializable {

	public DeleteISKeyRes() {
	}

	public DeleteISKeyRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		msgCode = x.xdr_decode_int();
	}

	public int msgCode;
}
