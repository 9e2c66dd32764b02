/*
 * Reply payload of a message code and an int array fsType, written as the code, then the array
 * length, then each element as an XDR int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetFSTypeListRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int fsType[];

	public NASGetFSTypeListRes() {
	}

	public NASGetFSTypeListRes(int msgCode, int fsType[]) {
		this.msgCode = msgCode;
		this.fsType = fsType;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(fsType.length);
		for (int i = 0; i < fsType.length; i++)
			stream.xdr_encode_int(fsType[i]);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		// Allocates the array from the decoded length, so a length of 3 consumes exactly three
		// further ints.
		fsType = new int[stream.xdr_decode_int()];
		for (int i = 0; i < fsType.length; i++) {
			fsType[i] = stream.xdr_decode_int();
		}
	}

}
