/*
 * Reply holding a single int rc, sent as one XDR integer; decode overwrites any rc the object
 * already held, so a reused instance keeps no earlier value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveVirtualDiskMirrorRes implements XDRType, Serializable {

	public int rc;

	public RemoveVirtualDiskMirrorRes() {
	}

	public RemoveVirtualDiskMirrorRes(int rc) {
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
