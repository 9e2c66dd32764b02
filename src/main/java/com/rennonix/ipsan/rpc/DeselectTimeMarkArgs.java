/*
 * Moves a handle and a vid as two XDR ints; xdr_decode must read handle before vid, because
 * xdr_encode writes them in that order and nothing in the stream names either field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeselectTimeMarkArgs implements XDRType, Serializable {

	public DeselectTimeMarkArgs() {
	}

	public DeselectTimeMarkArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(vid);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		vid = x.xdr_decode_int();
	}

	public int handle;
	public int vid;
}
