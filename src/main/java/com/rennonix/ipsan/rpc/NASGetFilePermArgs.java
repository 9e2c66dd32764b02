/*
 * Request arguments pairing an int handle with a filename held as raw bytes. The handle is sent as
 * an int and the filename as opaque data, and decode reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetFilePermArgs implements XDRType, Serializable {

	public int handle;
	public byte[] filename;

	public NASGetFilePermArgs() {
	}

	public NASGetFilePermArgs(int handle, byte[] filename) {
		this.handle = handle;
		this.filename = filename;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(filename);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		filename = x.xdr_decode_opaque();
	}
}
