/*
 * Holds a quota reply of four ints, a message code then usage and the soft and hard quotas, and
 * moves it to and from an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUserQuotaRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public int usage;
	public int softQuota;
	public int hardQuota;

	public NASGetUserQuotaRes() {
	}

	public NASGetUserQuotaRes(int msgCode, int usage, int softQuota,
			int hardQuota) {
		this.msgCode = msgCode;
		this.usage = usage;
		this.softQuota = softQuota;
		this.hardQuota = hardQuota;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.msgCode);
		s.xdr_encode_int(this.usage);
		s.xdr_encode_int(this.softQuota);
		s.xdr_encode_int(this.hardQuota);
	}

	/**
	 * Reads the four ints back in write order and stores them as sent, with no range check between
	 * the soft and hard quotas.
	 */
	public void xdr_decode(XDRStream s) throws RPCException {
		this.msgCode = s.xdr_decode_int();
		this.usage = s.xdr_decode_int();
		this.softQuota = s.xdr_decode_int();
		this.hardQuota = s.xdr_decode_int();
	}
}
