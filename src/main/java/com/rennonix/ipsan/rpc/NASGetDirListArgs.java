/*
 * Holds request arguments, an int handle and a directory path as a byte array, and moves them over
 * an XDRStream. The handle goes first and the path second as opaque data, in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetDirListArgs implements XDRType, Serializable {

	public int handle;
	public byte[] dirPath;

	public NASGetDirListArgs() {
	}

	public NASGetDirListArgs(int handle, byte[] dirPath) {
		this.handle = handle;
		this.dirPath = dirPath;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(dirPath);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		dirPath = x.xdr_decode_opaque();
	}
}
