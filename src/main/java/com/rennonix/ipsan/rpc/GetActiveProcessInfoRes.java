/*
 * Reply record made of an int return code and an XML string, serialised in that order by both
 * methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetActiveProcessInfoRes implements XDRType, Serializable {
	public int    retCode;
	public String xml;

	public GetActiveProcessInfoRes() {}

	public GetActiveProcessInfoRes(int retCode, String xml) {
		this.retCode = retCode;
		this.xml = xml;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(retCode);
		xdrs.xdr_encode_string(xml);
	}

	/**
	 * Reads in the same order that xdr_encode writes, int then string.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		retCode = xdrs.xdr_decode_int();
		xml = xdrs.xdr_decode_string();
	}
}
