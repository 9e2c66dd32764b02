/*
 * Request payload pairing an int handle with a directory path held as raw bytes, serialized to an
 * XDR stream as an int followed by opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetDirListArgs implements XDRType, java.io.Serializable {

	public int handle;

	public byte[] dirPath;

	public NASGetDirListArgs() {
	}

	public NASGetDirListArgs(int handle, byte[] dirPath) {
		this.handle = handle;
		this.dirPath = dirPath;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_opaque(dirPath);
	}

	/**
	 * Reads the fields back in exactly the order xdr_encode writes them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		dirPath = stream.xdr_decode_opaque();
	}

}
