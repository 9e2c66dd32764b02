/*
 * Request arguments of two ints, handle then vid, encoded and decoded over an XDRStream in the
 * same order. The layout is the same as in NASGetDiskStateArgs and NASGetMountArgs.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetFSTypeArgs implements XDRType, Serializable {

	public int handle;
	public int vid;

	public NASGetFSTypeArgs() {
	}

	public NASGetFSTypeArgs(int handle, int vid) {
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
