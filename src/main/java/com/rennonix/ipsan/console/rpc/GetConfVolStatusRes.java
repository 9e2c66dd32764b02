/*
 * Carries a reply made of a status code and an opaque byte array through XDR. xdr_encode writes
 * msgCode and then guid, and xdr_decode reads them back in that same order, so the peer's layout
 * must use that order too.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetConfVolStatusRes.
 */

public class GetConfVolStatusRes implements XDRType, Serializable {
	public int msgCode;
	public byte [] guid;


	public GetConfVolStatusRes() {
	}


	public GetConfVolStatusRes(int msgCode, byte [] guid) {
		this.msgCode = msgCode;
		this.guid = guid;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(msgCode);
		xdr.xdr_encode_opaque(guid);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		msgCode = xdr.xdr_decode_int();
		guid = xdr.xdr_decode_opaque();
	}


}
