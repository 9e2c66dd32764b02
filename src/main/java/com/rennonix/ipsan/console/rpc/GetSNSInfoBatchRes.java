/*
 * Carries a result code and an array of SNSInfoList entries over XDR as the code, a count, then
 * each entry, and decoding builds one SNSInfoList for each counted entry.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSNSInfoBatchRes implements XDRType, Serializable {
	public int msgCode;

	public SNSInfoList[] sns;

	public GetSNSInfoBatchRes() {
	}

	public GetSNSInfoBatchRes(int msgCode, SNSInfoList[] sns) {
		this.msgCode = msgCode;
		this.sns = sns;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// sns and every element must be non-null here, because the length and each element are
		// dereferenced directly.
		xdrs.xdr_encode_int(sns.length);
		for (int i = 0; i < sns.length; i++) sns[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<SNSInfoList> items = new ArrayList<SNSInfoList>();
		for (int i = 0; i < count; i++) {
			SNSInfoList item = new SNSInfoList();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		sns = items.toArray(new SNSInfoList[items.size()]);
	}

}
