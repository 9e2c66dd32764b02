/*
 * Moves three ints, handle, isPrimary and isEnabled, across an XDR stream with no variable-length
 * data, so every encoded instance is exactly three XDR integers.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetFailoverSuspendStateArgs implements XDRType, Serializable {
	public int handle;
	public int isPrimary;
	public int isEnabled;

	public SetFailoverSuspendStateArgs() {
	}

	public SetFailoverSuspendStateArgs(int handle, int isPrimary, int isEnabled) {
		this.handle = handle;
		this.isPrimary = isPrimary;
		this.isEnabled = isEnabled;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.isPrimary);
		xdrs.xdr_encode_int(this.isEnabled);
	}

	/**
	 * Reads the three ints back in the exact order xdr_encode wrote them; the flags are stored as
	 * raw ints with no range check.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.isPrimary = xdrs.xdr_decode_int();
		this.isEnabled = xdrs.xdr_decode_int();
	}
}
