/*
 * Reply payload of three ints (a message code, userCount and groupCount), encoded over XDR as
 * consecutive integers in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetSyncStatusRes implements XDRType, java.io.Serializable {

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

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(userCount);
		stream.xdr_encode_int(groupCount);
	}

	/**
	 * The field order here must stay identical to xdr_encode because the stream carries no field
	 * names.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		userCount = stream.xdr_decode_int();
		groupCount = stream.xdr_decode_int();
	}

}
