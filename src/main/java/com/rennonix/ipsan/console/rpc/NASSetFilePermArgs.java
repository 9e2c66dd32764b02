/*
 * Carries a handle and a recurse flag, then a nested NASFilePerm that writes itself into the same
 * stream after them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetFilePermArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int recurse;
	public NASFilePerm perm = new NASFilePerm();

	public NASSetFilePermArgs() {
	}

	public NASSetFilePermArgs(int handle, int recurse, NASFilePerm perm) {
		this.handle = handle;
		this.recurse = recurse;
		this.perm = perm;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.recurse);
		this.perm.xdr_encode(s);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.recurse = s.xdr_decode_int();
		// Decodes into a new object, which leaves any NASFilePerm passed to the constructor
		// untouched.
		this.perm = new NASFilePerm();
		this.perm.xdr_decode(s);
	}
}
