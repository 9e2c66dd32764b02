/*
 * Carries a policy-list request over XDR: an int handle followed by the library name string,
 * encoded and decoded in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AIORDEGetPolicyListArgs implements XDRType, Serializable {
	public int handle;
	public String library;

	public AIORDEGetPolicyListArgs() {
	}

	public AIORDEGetPolicyListArgs(int handle, String library) {
		this.handle = handle;
		this.library = library;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(library);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		library = xdrs.xdr_decode_string();
	}
}
