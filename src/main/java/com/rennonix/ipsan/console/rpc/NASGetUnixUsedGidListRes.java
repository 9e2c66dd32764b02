/*
 * Reply payload of a message code, an int array gid and an int maxGid. On the wire it is the code,
 * then the array length, then each element, then maxGid last.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUnixUsedGidListRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int gid[];

	public int maxGid;

	public NASGetUnixUsedGidListRes() {
	}

	public NASGetUnixUsedGidListRes(int msgCode, int gid[], int maxGid) {
		this.msgCode = msgCode;
		this.gid = gid;
		this.maxGid = maxGid;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(gid.length);
		for (int i = 0; i < gid.length; i++)
			stream.xdr_encode_int(gid[i]);
		stream.xdr_encode_int(maxGid);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		gid = new int[stream.xdr_decode_int()];
		for (int i = 0; i < gid.length; i++) {
			gid[i] = stream.xdr_decode_int();
		}
		// maxGid follows the array, so it is read only after all gid.length elements. For a length
		// of 2 it is the fifth int read: code, length, two elements, then maxGid.
		maxGid = stream.xdr_decode_int();
	}

}
