/*
 * Reply of a message code and an opaque byte payload for XDR transfer. Decode assigns fresh values
 * to both fields in the order encode writes them, int then bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetStatusRes implements XDRType, Serializable {

	public int msgCode;
	public byte[] data;

	public NASGetStatusRes() {
	}

	public NASGetStatusRes(int msgCode, byte[] data) {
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
