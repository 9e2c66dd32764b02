/*
 * The wire form is a status int followed by whatever SANSTATS writes; both sides must use the same
 * field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatisticsRes implements XDRType, Serializable {
	public int Status;
	public SANSTATS stats = new SANSTATS();

	public SCGetStatisticsRes() {
	}

	public SCGetStatisticsRes(int Status, SANSTATS stats) {
		this.Status = Status;
		this.stats = stats;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		// stats must be non-null here, since its own encoder is called directly.
		stats.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		this.stats = new SANSTATS();
		stats.xdr_decode(xdrs);
	}
}
