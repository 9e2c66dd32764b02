/*
 * Carries a reply of two ints, a message code then the is_ms_ad value, encoded and decoded in that
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASIsMsAdRes implements XDRType, java.io.Serializable {
	public int msgCode;
	/**
	 * Stored as a plain int straight from the stream, and nothing here limits it to particular
	 * values.
	 */
	public int is_ms_ad;

	public NASIsMsAdRes() {
	}

	public NASIsMsAdRes(int msgCode, int is_ms_ad) {
		this.msgCode = msgCode;
		this.is_ms_ad = is_ms_ad;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.msgCode);
		s.xdr_encode_int(this.is_ms_ad);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.msgCode = s.xdr_decode_int();
		this.is_ms_ad = s.xdr_decode_int();
	}
}
