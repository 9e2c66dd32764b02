/*
 * Request arguments with two ints, handle and vid, written and read over an XDRStream in that
 * order. Decoding overwrites both fields, so one instance can be refilled from successive
 * messages.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetMountArgs implements XDRType, Serializable {

	public int handle;
	public int vid;

	public NASGetMountArgs() {
	}

	public NASGetMountArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(vid);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		handle = x.xdr_decode_int();
		vid = x.xdr_decode_int();
	}
}
