/*
 * Reply made of a message code, an nasGid int and an opaque byte payload. xdr_encode writes those
 * three in order, and xdr_decode reads them back in the same order, replacing whatever the fields
 * held.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetExportsRes implements XDRType, Serializable {

	public int msgCode;
	public int nasGid;
	public byte[] data;

	public NASGetExportsRes() {
	}

	public NASGetExportsRes(int msgCode, int nasGid, byte[] data) {
		this.msgCode = msgCode;
		this.nasGid = nasGid;
		this.data = data;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(nasGid);
		x.xdr_encode_opaque(data);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		nasGid = x.xdr_decode_int();
		data = x.xdr_decode_opaque();
	}
}
