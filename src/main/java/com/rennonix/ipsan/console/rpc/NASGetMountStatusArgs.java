/*
 * Request payload of an int handle and a mount path held as raw bytes, encoded over XDR as an int
 * followed by opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetMountStatusArgs implements XDRType, java.io.Serializable {

	public int handle;

	public byte[] mountPath;

	public NASGetMountStatusArgs() {
	}

	public NASGetMountStatusArgs(int handle, byte[] mountPath) {
		this.handle = handle;
		this.mountPath = mountPath;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_opaque(mountPath);
	}

	/**
	 * Reads the fields back in the order xdr_encode writes them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		mountPath = stream.xdr_decode_opaque();
	}

}
