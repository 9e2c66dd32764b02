/*
 * Request arguments made of two ints, handle and vid, written to and read from an XDRStream in
 * that fixed order. Swapping the two calls in either method would misalign the exchange.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetDiskStateArgs implements XDRType, Serializable {

	public int handle;
	public int vid;

	public NASGetDiskStateArgs() {
	}

	public NASGetDiskStateArgs(int handle, int vid) {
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
