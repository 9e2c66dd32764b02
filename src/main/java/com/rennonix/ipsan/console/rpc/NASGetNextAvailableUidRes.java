/*
 * Reply payload of two ints, status then uid, sent over XDR. Unlike the sibling replies, its first
 * field is named status rather than msgCode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetNextAvailableUidRes implements XDRType, java.io.Serializable {

	public int status;

	public int uid;

	public NASGetNextAvailableUidRes() {
	}

	public NASGetNextAvailableUidRes(int status, int uid) {
		this.status = status;
		this.uid = uid;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(status);
		stream.xdr_encode_int(uid);
	}

	/**
	 * Reads status before uid, matching xdr_encode.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		status = stream.xdr_decode_int();
		uid = stream.xdr_decode_int();
	}

}
