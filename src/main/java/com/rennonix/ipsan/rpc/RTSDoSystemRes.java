/*
 * Carries a reply as an int msgCode followed by the std and err strings. Encoding and decoding
 * walk the fields in the same order, so the stream stays aligned; reordering one method alone
 * would misread every later field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSDoSystemRes implements XDRType, Serializable {

	public int msgCode;
	public String std;
	public String err;
	
	public RTSDoSystemRes() {	
	}

	public RTSDoSystemRes(int msgCode, String std, String err) {
		super();
		this.msgCode = msgCode;
		this.std = std;
		this.err = err;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_string(std);
		xdrs.xdr_encode_string(err);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		std = xdrs.xdr_decode_string();
		err = xdrs.xdr_decode_string();
	}
}
