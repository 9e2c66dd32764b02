/*
 * Encodes a handle and an id as two consecutive XDR ints and decodes them back in the same order,
 * so this class writes exactly two integers and nothing else.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DemoteVirtualDevArgs implements XDRType, Serializable {

	public DemoteVirtualDevArgs() {
	}

	public DemoteVirtualDevArgs(int handle, int id) {
		this.handle = handle;
		this.id = id;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(id);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		id = x.xdr_decode_int();
	}

	public int handle;
	public int id;
}
