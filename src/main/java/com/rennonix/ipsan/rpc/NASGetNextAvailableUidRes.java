/*
 * Reply of two ints, status and uid, encoded and decoded in that order. Unlike the msgCode replies
 * here, its first field is named status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetNextAvailableUidRes implements XDRType, Serializable {

	public int status;
	public int uid;

	public NASGetNextAvailableUidRes() {
	}

	public NASGetNextAvailableUidRes(int status, int uid) {
		this.status = status;
		this.uid = uid;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(status);
		x.xdr_encode_int(uid);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		status = x.xdr_decode_int();
		uid = x.xdr_decode_int();
	}
}
