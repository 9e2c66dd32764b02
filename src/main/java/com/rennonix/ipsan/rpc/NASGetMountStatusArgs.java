/*
 * Request arguments pairing an int handle with a mount path as raw bytes. The handle travels as an
 * XDR int and the path as opaque data, and decode reads them in the order encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetMountStatusArgs implements XDRType, Serializable {

	public int handle;
	public byte[] mountPath;

	public NASGetMountStatusArgs() {
	}

	public NASGetMountStatusArgs(int handle, byte[] mountPath) {
		this.handle = handle;
		this.mountPath = mountPath;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(mountPath);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		mountPath = x.xdr_decode_opaque();
	}
}
