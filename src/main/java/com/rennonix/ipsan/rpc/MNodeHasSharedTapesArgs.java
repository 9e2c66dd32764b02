/*
 * Request pairing an int handle with a partner name string; the handle is written before the name
 * and decode reads them in that order, so both sides must keep that sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeHasSharedTapesArgs implements XDRType, Serializable {
	public int handle;
	public String partnerName;

	public MNodeHasSharedTapesArgs() {
	}

	public MNodeHasSharedTapesArgs(int handle, String partnerName) {
		this.handle = handle;
		this.partnerName = partnerName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_string(this.partnerName);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.partnerName = xdrs.xdr_decode_string();
	}
}
