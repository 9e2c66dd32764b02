/*
 * Encodes three ints, handle, id and isRoleReversal, in that order and decodes them in the same
 * order; isRoleReversal is an int rather than a boolean, so whatever value the caller sets passes
 * through unchanged.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DemoteVirtualDevExArgs implements XDRType, Serializable {

	public DemoteVirtualDevExArgs() {
	}

	public DemoteVirtualDevExArgs(int handle, int id, int isRoleReversal) {
		this.handle = handle;
		this.id = id;
		this.isRoleReversal = isRoleReversal;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(id);
		x.xdr_encode_int(isRoleReversal);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		id = x.xdr_decode_int();
		isRoleReversal = x.xdr_decode_int();
	}

	public int handle;
	public int id;
	public int isRoleReversal;
}
