/*
 * Reply carrying a status code and a SANCONNSTATS record, serialized as the status int followed by
 * the record's own XDR form.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetConnStatRes implements XDRType, Serializable {
	public int Status;
	public SANCONNSTATS stats;

	/**
	 * Pre-creating stats keeps xdr_encode from failing on a reply built this way.
	 */
	public SCGetConnStatRes() {
		stats = new SANCONNSTATS();
	}

	public SCGetConnStatRes(int status, SANCONNSTATS stats) {
		super();
		Status = status;
		this.stats = stats;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stats.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// Replaces the stats object before decoding into it, so an instance passed to the
		// constructor is not changed.
		stats = new SANCONNSTATS();
		stats.xdr_decode(stream);
	}
}
