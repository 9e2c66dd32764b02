/*
 * Serializes a quota lookup request: two ints, handle and vid, followed by the username as an
 * opaque byte field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetUserQuotaArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;
	public byte username[];

	public NASGetUserQuotaArgs() {
	}

	public NASGetUserQuotaArgs(int handle, int vid, byte username[]) {
		this.handle = handle;
		this.vid = vid;
		this.username = username;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.vid);
		// The username goes last as variable-length opaque data, after the two fixed-size ints.
		s.xdr_encode_opaque(this.username);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.vid = s.xdr_decode_int();
		this.username = s.xdr_decode_opaque();
	}
}
