/*
 * Moves a request of two ints, handle then pLibraryID, to and from an XDRStream. Both methods use
 * that fixed order, so a field added later must go in at the same place in each.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetPTapesInPoolArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int pLibraryID;

	public TLEGetPTapesInPoolArgs() {
	}

	public TLEGetPTapesInPoolArgs(int handle, int pLibraryID) {
		this.handle = handle;
		this.pLibraryID = pLibraryID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.pLibraryID);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.pLibraryID = xdrs.xdr_decode_int();
	}
}
