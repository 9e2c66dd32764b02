/*
 * Reply with two ints, msgCode and isSupport, moved across an XDRStream in that order. isSupport
 * stays a raw int with no boolean conversion, so callers must interpret its value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetFeatureRes implements XDRType, Serializable {

	public int msgCode;
	public int isSupport;

	public NASGetFeatureRes() {
	}

	public NASGetFeatureRes(int msgCode, int isSupport) {
		this.msgCode = msgCode;
		this.isSupport = isSupport;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(isSupport);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		isSupport = x.xdr_decode_int();
	}
}
