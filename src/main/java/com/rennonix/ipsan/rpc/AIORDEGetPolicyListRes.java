/*
 * Holds the policy-list reply: the int msgCode is followed by the whole list as one XML string in
 * xmlData, and both are read in the order they were written.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AIORDEGetPolicyListRes implements XDRType, Serializable {
	public int msgCode;
	public String xmlData;

	public AIORDEGetPolicyListRes() {
	}

	public AIORDEGetPolicyListRes(int msgCode, String xmlData) {
		this.msgCode = msgCode;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_string(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_string();
	}
}
