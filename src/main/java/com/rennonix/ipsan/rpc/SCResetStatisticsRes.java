/*
 * The wire layout matches the statistics result: a status int, then a SANSTATS block that encodes
 * itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCResetStatisticsRes implements XDRType, Serializable {
	public int Status;
	public SANSTATS stats = new SANSTATS();

	public SCResetStatisticsRes() {
	}

	public SCResetStatisticsRes(int Status, SANSTATS stats) {
		this.Status = Status;
		this.stats = stats;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		stats.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		// A new SANSTATS is made on each decode, so any object passed to the constructor is not
		// overwritten.
		this.stats = new SANSTATS();
		stats.xdr_decode(xdrs);
	}
}
