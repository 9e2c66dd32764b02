/*
 * Reply payload holding a message code and an array of NASDirName entries. On the wire it is the
 * code, then a count, then each entry's own XDR encoding in array order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetDirListRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public NASDirName dirList[];

	public NASGetDirListRes() {
	}

	public NASGetDirListRes(int msgCode, NASDirName dirList[]) {
		this.msgCode = msgCode;
		this.dirList = dirList;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(dirList.length);
		for (int i = 0; i < dirList.length; i++)
			dirList[i].xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		// The decoded count sizes the array, so a count of zero yields an empty array and the loop
		// reads nothing more.
		dirList = new NASDirName[stream.xdr_decode_int()];
		for (int i = 0; i < dirList.length; i++) {
			dirList[i] = new NASDirName();
			dirList[i].xdr_decode(stream);
		}
	}

}
