/*
 * Reply with a message code and an int fsType array, sent as the code, then a count, then each
 * value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NASGetFSTypeListRes implements XDRType, Serializable {

	public int msgCode;
	public int fsType[];

	public NASGetFSTypeListRes() {
	}

	public NASGetFSTypeListRes(int msgCode, int[] fsType) {
		this.msgCode = msgCode;
		this.fsType = fsType;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		// fsType must be non-null here, because its length becomes the count the decoder loops on.
		x.xdr_encode_int(fsType.length);
		for (int i = 0; i < fsType.length; i++) {
			x.xdr_encode_int(fsType[i]);
		}
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		int count = x.xdr_decode_int();
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < count; i++) {
			list.add(Integer.valueOf(x.xdr_decode_int()));
		}
		// The boxed values are copied into an array of the list's size. A count of 0 or less gives
		// an empty array.
		fsType = new int[list.size()];
		for (int i = 0; i < fsType.length; i++) {
			fsType[i] = list.get(i).intValue();
		}
	}
}
