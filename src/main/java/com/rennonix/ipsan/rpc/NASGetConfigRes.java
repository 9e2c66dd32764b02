/*
 * Pairs a message code with an opaque byte payload for XDR transfer. xdr_encode and xdr_decode
 * both handle the int first and the bytes second, and that order must match the peer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetConfigRes implements XDRType, Serializable {

	public int msgCode;
	public byte[] data;

	public NASGetConfigRes() {
	}

	public NASGetConfigRes(int msgCode, byte[] data) {
		this.msgCode = msgCode;
		this.data = data;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_opaque(data);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		data = x.xdr_decode_opaque();
	}
}
