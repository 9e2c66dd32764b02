/*
 * Request naming a tape by its guid string with two sizes in megabytes, current and increment,
 * written as a string then two ints; decode reads the same sequence, so swapping the two ints on
 * one side only would silently exchange their values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeExpandTapeArgs implements XDRType, Serializable {
	public String guid;
	public int currentMB;
	public int incrementMB;

	public MNodeExpandTapeArgs() {
	}

	public MNodeExpandTapeArgs(String guid, int currentMB, int incrementMB) {
		this.guid = guid;
		this.currentMB = currentMB;
		this.incrementMB = incrementMB;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.guid);
		xdrs.xdr_encode_int(this.currentMB);
		xdrs.xdr_encode_int(this.incrementMB);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.guid = xdrs.xdr_decode_string();
		this.currentMB = xdrs.xdr_decode_int();
		this.incrementMB = xdrs.xdr_decode_int();
	}
}
