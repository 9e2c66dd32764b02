/*
 * Carries a handle and username bytes over XDR: xdr_encode writes the int handle and then the
 * opaque username, and xdr_decode must read them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelIPStorUserArgs implements XDRType, Serializable {

	public DelIPStorUserArgs() {
	}

	public DelIPStorUserArgs(int handle, byte username[]) {
		this.handle = handle;
		this.username = username;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(username);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		username = x.xdr_decode_opaque();
	}

	public int handle;
	public byte username[];
}
