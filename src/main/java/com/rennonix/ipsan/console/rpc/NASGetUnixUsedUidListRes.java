/*
 * Reply payload of a message code, an int array uid and an int maxUid. On the wire it is the code,
 * then the array length, then each element, then maxUid last.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUnixUsedUidListRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int uid[];

	public int maxUid;

	public NASGetUnixUsedUidListRes() {
	}

	public NASGetUnixUsedUidListRes(int msgCode, int uid[], int maxUid) {
		this.msgCode = msgCode;
		this.uid = uid;
		this.maxUid = maxUid;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(uid.length);
		for (int i = 0; i < uid.length; i++)
			stream.xdr_encode_int(uid[i]);
		stream.xdr_encode_int(maxUid);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		uid = new int[stream.xdr_decode_int()];
		for (int i = 0; i < uid.length; i++) {
			uid[i] = stream.xdr_decode_int();
		}
		// maxUid follows the array, so it is read only after all uid.length elements. For a length
		// of 2 it is the fifth int read: code, length, two elements, then maxUid.
		maxUid = stream.xdr_decode_int();
	}

}
