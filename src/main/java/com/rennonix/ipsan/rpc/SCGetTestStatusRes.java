/*
 * Pairs a status int with a SANTRANSTATS block: status first, then the block, which encodes
 * itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTestStatusRes implements XDRType, Serializable {
	public int Status;
	public SANTRANSTATS stats = new SANTRANSTATS();

	public SCGetTestStatusRes() {
	}

	public SCGetTestStatusRes(int Status, SANTRANSTATS stats) {
		this.Status = Status;
		this.stats = stats;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		stats.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		// A new SANTRANSTATS is built before decoding, so the one given to the constructor is left
		// unchanged.
		this.stats = new SANTRANSTATS();
		stats.xdr_decode(xdrs);
	}
}
