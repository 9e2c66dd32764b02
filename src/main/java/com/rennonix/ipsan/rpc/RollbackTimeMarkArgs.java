/*
 * Carries a handle, an isGroupID flag, an id and a timestamp as four consecutive XDR ints, encoded
 * and decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RollbackTimeMarkArgs implements XDRType, Serializable {
	public int handle;
	/**
	 * isGroupID is an int, not a boolean, so any number goes on the wire unchanged.
	 */
	public int isGroupID;
	public int id;
	/**
	 * The timestamp is held in 32 bits, so values above Integer.MAX_VALUE cannot be carried.
	 */
	public int timestamp;

	public RollbackTimeMarkArgs() {
	}

	public RollbackTimeMarkArgs(int handle, int isGroupID, int id, int timestamp) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.timestamp = timestamp;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.isGroupID);
		xdrs.xdr_encode_int(this.id);
		xdrs.xdr_encode_int(this.timestamp);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.isGroupID = xdrs.xdr_decode_int();
		this.id = xdrs.xdr_decode_int();
		this.timestamp = xdrs.xdr_decode_int();
	}
}
