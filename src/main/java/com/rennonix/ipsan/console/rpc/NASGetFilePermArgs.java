/*
 * Request payload pairing an int handle with a filename held as raw bytes, serialized as an XDR
 * int followed by opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetFilePermArgs implements XDRType, java.io.Serializable {

	public int handle;

	public byte[] filename;

	public NASGetFilePermArgs() {
	}

	public NASGetFilePermArgs(int handle, byte[] filename) {
		this.handle = handle;
		this.filename = filename;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_opaque(filename);
	}

	/**
	 * Reads the int before the opaque block, in the order xdr_encode writes them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		filename = stream.xdr_decode_opaque();
	}

}
