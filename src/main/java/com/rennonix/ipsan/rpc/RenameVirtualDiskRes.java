/*
 * Reply with one int rc, encoded and decoded as a single XDR integer; the int constructor sets rc
 * for sending, while the empty one is used before decoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenameVirtualDiskRes implements XDRType, Serializable {

	public int rc;

	public RenameVirtualDiskRes() {
	}

	public RenameVirtualDiskRes(int rc) {
		super();
		this.rc = rc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
            rc = xdrs.xdr_decode_int();
	}
}
