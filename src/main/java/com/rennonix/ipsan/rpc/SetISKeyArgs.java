/*
 * Sends a handle, the old key name and old password as strings, then a nested ISKey encoded after
 * them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetISKeyArgs implements XDRType, Serializable {
	public int handle;
	public String oldKeyName;
	public String oldPassword;
	/**
	 * Starts as a new ISKey, so key is not null on an instance built with the no-argument
	 * constructor.
	 */
	public ISKey key = new ISKey();

	public SetISKeyArgs() {
	}

	public SetISKeyArgs(int handle, String oldKeyName, String oldPassword,
			ISKey key) {
		this.handle = handle;
		this.oldKeyName = oldKeyName;
		this.oldPassword = oldPassword;
		this.key = key;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_string(this.oldKeyName);
		xdrs.xdr_encode_string(this.oldPassword);
		this.key.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.oldKeyName = xdrs.xdr_decode_string();
		this.oldPassword = xdrs.xdr_decode_string();
		// Decoding builds a new ISKey instead of reusing the current one, so a key passed to the
		// constructor is left unchanged.
		this.key = new ISKey();
		this.key.xdr_decode(xdrs);
	}
}
