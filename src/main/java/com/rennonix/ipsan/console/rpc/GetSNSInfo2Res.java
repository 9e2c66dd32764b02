/*
 * Holds a result code, a switchType and an array of SNSInfo entries for XDR transfer. The two ints
 * are written first, then the array as a count followed by each entry, and decoding reads them
 * back in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSNSInfo2Res implements XDRType, Serializable {
	public int msgCode;

	public int switchType;

	public SNSInfo[] snsInfo;

	public GetSNSInfo2Res() {
	}

	public GetSNSInfo2Res(int msgCode, int switchType, SNSInfo[] snsInfo) {
		this.msgCode = msgCode;
		this.switchType = switchType;
		this.snsInfo = snsInfo;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		xdrs.xdr_encode_int(switchType);
		xdrs.xdr_encode_int(snsInfo.length);
		for (int i = 0; i < snsInfo.length; i++) {
			snsInfo[i].xdr_encode(xdrs);
		}

	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		switchType = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		ArrayList<SNSInfo> items = new ArrayList<SNSInfo>();
		for (int i = 0; i < count; i++) {
			SNSInfo item = new SNSInfo();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		// The array is rebuilt from a list sized by what was actually decoded, so a zero count
		// gives an empty array.
		snsInfo = items.toArray(new SNSInfo[items.size()]);
	}

}
