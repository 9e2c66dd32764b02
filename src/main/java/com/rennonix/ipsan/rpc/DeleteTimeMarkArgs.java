/*
 * Carries five ints (handle, isGroupID, id, fromTimestamp, toTimestamp), encoded and decoded in
 * that fixed order with no length or tag, so field order is the whole layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteTimeMarkArgs implements XDRType, Serializable {

	public DeleteTimeMarkArgs() {
	}

	public DeleteTimeMarkArgs(int handle, int isGroupID, int id, int fromTimestamp, int toTimestamp) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.fromTimestamp = fromTimestamp;
		this.toTimestamp = toTimestamp;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(isGroupID);
		x.xdr_encode_int(id);
		// fromTimestamp is written before toTimestamp; encode and decode must keep this pairing,
		// or a receiver would read the two values swapped.
		x.xdr_encode_int(fromTimestamp);
		x.xdr_encode_int(toTimestamp);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		isGroupID = x.xdr_decode_int();
		id = x.xdr_decode_int();
		fromTimestamp = x.xdr_decode_int();
		toTimestamp = x.xdr_decode_int();
	}

	public int handle;
	public int isGroupID;
	public int id;
	public int fromTimestamp;
	public int toTimestamp;
}
