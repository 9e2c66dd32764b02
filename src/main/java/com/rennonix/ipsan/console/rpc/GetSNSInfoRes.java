/*
 * Holds a result code and an array of SNSInfo entries for XDR transfer, encoded as the code, a
 * count and each entry in turn, and xdr_decode reads the same layout back.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSNSInfoRes implements XDRType, Serializable {
	public int msgCode;

	public SNSInfo[] snsInfo;

	public GetSNSInfoRes() {
	}

	public GetSNSInfoRes(int msgCode, SNSInfo[] snsInfo) {
		this.msgCode = msgCode;
		this.snsInfo = snsInfo;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(snsInfo.length);
		for (int i = 0; i < snsInfo.length; i++) {
			snsInfo[i].xdr_encode(xdrs);
		}

	}

	/**
	 * Unlike GetSNSInfo2Res, this layout has no switchType between the code and the count, so
	 * neither response can be decoded as the other.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<SNSInfo> items = new ArrayList<SNSInfo>();
		for (int i = 0; i < count; i++) {
			SNSInfo item = new SNSInfo();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		snsInfo = items.toArray(new SNSInfo[items.size()]);
	}

}
