/*
 * Serializes a handle plus two strings, password then keyName, through XDR. Encoding writes int,
 * string, string, and decoding reads the same three in the same order, so swapping the two string
 * calls on one side alone would silently exchange the values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteISKeyArgs implements XDRType, Serializable {

	public DeleteISKeyArgs() {
	}

	public DeleteISKeyArgs(int handle, String password, String keyName) {
		this.handle = handle;
		this.password = password;
		this.keyName = keyName;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_string(password);
		x.xdr_encode_string(keyName);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		password = x.xdr_decode_string();
		keyName = x.xdr_decode_string();
	}

	public int handle;
	public String password;
	public String keyName;
}
