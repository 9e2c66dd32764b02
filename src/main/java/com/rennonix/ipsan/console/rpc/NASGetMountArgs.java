/*
 * Request payload of two ints, a handle and vid, written to and read from an XDR stream in that
 * fixed order with no length prefix.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetMountArgs implements XDRType, java.io.Serializable {

	public int handle;

	public int vid;

	public NASGetMountArgs() {
	}

	public NASGetMountArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(handle);
		stream.xdr_encode_int(vid);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		handle = stream.xdr_decode_int();
		vid = stream.xdr_decode_int();
	}

}
