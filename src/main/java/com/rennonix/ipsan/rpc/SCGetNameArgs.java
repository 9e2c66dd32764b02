/*
 * Packs a caller name as exactly 128 XDR chars and reads it back in the same fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetNameArgs implements XDRType, Serializable {
	public char[] callerName = new char[128];

	public SCGetNameArgs() {
	}

	public SCGetNameArgs(char[] callerName) {
		this.callerName = callerName;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		// The array must hold at least 128 chars; any past index 127 are never sent.
		for (i = 0; i < 128; i++)
			xdrs.xdr_encode_char(this.callerName[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		// A new array replaces the one given to the constructor, so earlier references keep their
		// old contents.
		this.callerName = new char[128];
		for (i = 0; i < 128; i++)
			this.callerName[i] = xdrs.xdr_decode_char();
	}

}
