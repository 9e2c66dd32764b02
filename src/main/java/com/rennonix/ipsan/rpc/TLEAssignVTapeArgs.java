/*
 * Moves four ints through an XDRStream: a handle, an id, a parent id and a slot. xdr_decode reads
 * them back in the order xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEAssignVTapeArgs implements XDRType, java.io.Serializable {

	public int handle;
	public int vid;
	public int parentVID;
	public int slot;

	public TLEAssignVTapeArgs() {
	}

	public TLEAssignVTapeArgs(int handle, int vid, int parentVID, int slot) {
		this.handle = handle;
		this.vid = vid;
		this.parentVID = parentVID;
		this.slot = slot;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(parentVID);
		// slot is the fourth and last int, so the receiving side must read it after parentVID.
		xdrs.xdr_encode_int(slot);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.vid = xdrs.xdr_decode_int();
		this.parentVID = xdrs.xdr_decode_int();
		this.slot = xdrs.xdr_decode_int();
	}
}
