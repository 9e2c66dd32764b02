/*
 * Carries a status code and XML data kept as opaque bytes, written and read in that order. Unlike
 * its neighbouring wrappers, it implements only XDRType and not Serializable.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Wrapper class for GetDynamicInfoRes.
 */

public class GetDynamicInfoRes implements XDRType {
	public int msgCode;
	public byte [] xmlData;


	public GetDynamicInfoRes() {
	}


	public GetDynamicInfoRes(int msgCode, byte [] xmlData) {
		this.msgCode = msgCode;
		this.xmlData = xmlData;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_opaque(xmlData);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		xmlData = xdr.xdr_decode_opaque();
	}


}
