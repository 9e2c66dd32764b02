/*
 * Sends a handle followed by a counted array of LineString names: the array length goes out as an
 * int before each element's own encoding, and name must be non-null when encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteReportsArgs implements XDRType, Serializable {

	public DeleteReportsArgs() {
	}

	public DeleteReportsArgs(int handle, LineString name[]) {
		this.handle = handle;
		this.name = name;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(name.length);
		for (int i = 0; i < name.length; i++) {
			name[i].xdr_encode(x);
		}
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		// The count sizes the array: 2 builds two LineString objects, each filled by its own
		// xdr_decode in stream order.
		int i = x.xdr_decode_int();
		name = new LineString[i];
		for (int j = 0; j < name.length; j++) {
			name[j] = new LineString();
			name[j].xdr_decode(x);
		}

	}

	public int handle;
	public LineString name[];
}
