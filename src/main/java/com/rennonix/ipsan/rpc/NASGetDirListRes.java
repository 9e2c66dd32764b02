/*
 * Returns a message code plus an array of NASDirName entries over XDR. The encoder writes the
 * code, an element count, then each entry through its own xdr_encode, and the decoder follows that
 * same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NASGetDirListRes implements XDRType, Serializable {

	public int msgCode;
	public NASDirName dirList[];

	public NASGetDirListRes() {
	}

	public NASGetDirListRes(int msgCode, NASDirName[] dirList) {
		this.msgCode = msgCode;
		this.dirList = dirList;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		// dirList must be non-null before encoding, since its length supplies the count.
		x.xdr_encode_int(dirList.length);
		for (int i = 0; i < dirList.length; i++) {
			dirList[i].xdr_encode(x);
		}
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		int count = x.xdr_decode_int();
		List<NASDirName> list = new ArrayList<NASDirName>();
		for (int i = 0; i < count; i++) {
			NASDirName dirName = new NASDirName();
			dirName.xdr_decode(x);
			list.add(dirName);
		}
		// A count of zero or less leaves the loop unrun, so the result is an empty array rather
		// than null.
		dirList = list.toArray(new NASDirName[list.size()]);
	}
}
