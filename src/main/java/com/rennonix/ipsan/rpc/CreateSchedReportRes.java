/*
 * Carries a message code and a variable-length LineString result array over XDR, encoded as the
 * code, then the element count, then each element, and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateSchedReportRes implements XDRType, Serializable {
	public int msgCode;
	public LineString[] result;

	public CreateSchedReportRes() {
	}

	public CreateSchedReportRes(int msgCode, LineString[] result) {
		this.msgCode = msgCode;
		this.result = result;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// The count is written first so the decoder can size its array, and result must be
		// non-null.
		xdrs.xdr_encode_int(result.length);
		for (int i = 0; i < result.length; i++)
			result[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		// The length comes from the stream, so a count of 3 yields three new LineStrings decoded
		// in turn.
		result = new LineString[xdrs.xdr_decode_int()];
		for (int i = 0; i < result.length; i++) {
			result[i] = new LineString();
			result[i].xdr_decode(xdrs);
		}
	}
}
