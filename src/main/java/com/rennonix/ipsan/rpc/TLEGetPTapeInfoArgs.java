/*
 * Holds a request of two ints, handle and libraryVID, and moves it to and from an XDRStream.
 * xdr_decode reads the fields in the same order xdr_encode writes them, and the other end must
 * agree on that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetPTapeInfoArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int libraryVID;

	public TLEGetPTapeInfoArgs() {
	}

	public TLEGetPTapeInfoArgs(int handle, int libraryVID) {
		this.handle = handle;
		this.libraryVID = libraryVID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.libraryVID);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.libraryVID = xdrs.xdr_decode_int();
	}
}
