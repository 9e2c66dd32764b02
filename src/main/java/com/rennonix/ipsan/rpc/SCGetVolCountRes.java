/*
 * Returns two ints on the wire, Status then numberOfVolumes, in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfVolumes;

	public SCGetVolCountRes() {
	}

	public SCGetVolCountRes(int Status, int numberOfVolumes) {
		this.Status = Status;
		this.numberOfVolumes = numberOfVolumes;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		// The count goes out as a plain signed int, and any value, including a negative one, is
		// sent as given.
		xdrs.xdr_encode_int(this.numberOfVolumes);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		this.numberOfVolumes = xdrs.xdr_decode_int();
	}

}
