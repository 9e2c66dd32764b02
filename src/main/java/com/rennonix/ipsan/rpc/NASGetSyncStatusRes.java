/*
 * Reply with three ints, msgCode, userCount and groupCount, moved over an XDRStream. Encode and
 * decode share that order, and since all three are plain ints, a mismatch would go undetected and
 * shift values between fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetSyncStatusRes implements XDRType, Serializable {

	public int msgCode;
	public int userCount;
	public int groupCount;

	public NASGetSyncStatusRes() {
	}

	public NASGetSyncStatusRes(int msgCode, int userCount, int groupCount) {
		this.msgCode = msgCode;
		this.userCount = userCount;
		this.groupCount = groupCount;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		x.xdr_encode_int(userCount);
		x.xdr_encode_int(groupCount);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		userCount = x.xdr_decode_int();
		groupCount = x.xdr_decode_int();
	}
}
