/*
 * Request naming a tape by guid string with a single size in megabytes; the string goes first and
 * the int second, and decode mirrors that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeShrinkTapeArgs implements XDRType, Serializable {
	public String guid;
	public int sizeMB;

	public MNodeShrinkTapeArgs() {
	}

	public MNodeShrinkTapeArgs(String guid, int sizeMB) {
		this.guid = guid;
		this.sizeMB = sizeMB;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.guid);
		xdrs.xdr_encode_int(this.sizeMB);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.guid = xdrs.xdr_decode_string();
		this.sizeMB = xdrs.xdr_decode_int();
	}
}
