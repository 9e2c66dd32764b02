/*
 * Returns a message code followed by one NASFilePerm, whose fields are encoded inline right after
 * the code. Decoding builds a new NASFilePerm, so an object passed to the constructor is not
 * altered.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFilePermRes implements XDRType, Serializable{

	public int msgCode;
	public NASFilePerm perm = new NASFilePerm();

	public NASFilePermRes() {}

	public NASFilePermRes(int msgCode, NASFilePerm perm) {
		this.msgCode = msgCode;
		this.perm = perm;
	}

	public void xdr_encode(XDRStream xdrs) {

		xdrs.xdr_encode_int(msgCode);
		perm.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException {

		msgCode = xdrs.xdr_decode_int();
		perm = new NASFilePerm();
		perm.xdr_decode(xdrs);
	}
}
