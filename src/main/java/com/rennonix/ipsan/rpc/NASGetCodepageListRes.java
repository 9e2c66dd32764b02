/*
 * Carries a message code and an array of NASCodepage entries over an XDRStream. Encoding writes
 * the code, then a count, then each entry through its own encoder, and decoding reads that same
 * sequence back.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NASGetCodepageListRes implements XDRType, Serializable {

	public int msgCode;
	public NASCodepage codepageList[];

	public NASGetCodepageListRes() {
	}

	public NASGetCodepageListRes(int msgCode, NASCodepage[] codepageList) {
		this.msgCode = msgCode;
		this.codepageList = codepageList;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(msgCode);
		// codepageList must be non-null here, because its length is read to write the count.
		x.xdr_encode_int(codepageList.length);
		for (int i = 0; i < codepageList.length; i++) {
			codepageList[i].xdr_encode(x);
		}
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		msgCode = x.xdr_decode_int();
		int count = x.xdr_decode_int();
		List<NASCodepage> list = new ArrayList<NASCodepage>();
		for (int i = 0; i < count; i++) {
			NASCodepage codepage = new NASCodepage();
			codepage.xdr_decode(x);
			list.add(codepage);
		}
		// A count of zero or below skips the loop and gives an empty array, never null.
		codepageList = list.toArray(new NASCodepage[list.size()]);
	}
}
