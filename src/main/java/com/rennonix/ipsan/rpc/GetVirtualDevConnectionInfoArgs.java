/*
 * Request with a handle and an array of device ids, encoded as the handle, the id count, then each
 * id; xdr_decode reverses this to rebuild the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVirtualDevConnectionInfoArgs implements XDRType, Serializable {
	public GetVirtualDevConnectionInfoArgs() {
	}

	public GetVirtualDevConnectionInfoArgs(int handle, int[] vid) {
		this.handle = handle;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// For vid {3} the wire holds handle, 1, 3; a zero-length array sends just the handle and
		// 0.
		xdrs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; i++)
			xdrs.xdr_encode_int(vid[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = new int[xdrs.xdr_decode_int()];
		for (int i = 0; i < vid.length; i++)
			vid[i] = xdrs.xdr_decode_int();
	}

	public int handle;

	public int[] vid;
}
