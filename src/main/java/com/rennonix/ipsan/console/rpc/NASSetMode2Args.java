/*
 * Serializes a handle, two strings (user, then password) and an opaque byte block in that order,
 * so the reader must decode the same four fields the same way.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetMode2Args implements XDRType, java.io.Serializable {
	public int handle;
	public String user;
	public String password;
	public byte data[];

	public NASSetMode2Args() {
	}

	public NASSetMode2Args(int handle, String user, String password,
			byte data[]) {
		this.handle = handle;
		this.user = user;
		this.password = password;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_string(this.user);
		s.xdr_encode_string(this.password);
		// The two strings go through the string encoder, while data stays raw opaque bytes.
		s.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.user = s.xdr_decode_string();
		this.password = s.xdr_decode_string();
		this.data = s.xdr_decode_opaque();
	}
}
