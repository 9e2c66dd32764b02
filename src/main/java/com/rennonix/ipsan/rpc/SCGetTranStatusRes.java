/*
 * Uses the same wire layout as the test-status result: a status int, then a SANTRANSTATS block
 * that encodes itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTranStatusRes implements XDRType, Serializable {
	public int Status;
	public SANTRANSTATS stats = new SANTRANSTATS();

	public SCGetTranStatusRes() {
	}

	public SCGetTranStatusRes(int Status, SANTRANSTATS stats) {
		this.Status = Status;
		this.stats = stats;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		// stats must not be null, since its encoder is called without a check.
		stats.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		this.stats = new SANTRANSTATS();
		stats.xdr_decode(xdrs);
	}
}
