/*
 * Carries a result code and a list of GetVDevInfo2 records, written as the code, then the record
 * count, then each record's own seventeen ints with no separators between records.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevInfo2Res implements XDRType, Serializable {
	public GetVDevInfo2Res() {
	}

	public GetVDevInfo2Res(int rc, GetVDevInfo2[] vdev) {
		this.rc = rc;
		this.vdev = vdev;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
		xdrs.xdr_encode_int(vdev.length);
		for (int i = 0; i < vdev.length; i++)
			vdev[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		rc = xdrs.xdr_decode_int();
		vdev = new GetVDevInfo2[xdrs.xdr_decode_int()];
		for (int i = 0; i < vdev.length; i++) {
			// Each slot needs a fresh GetVDevInfo2 before decoding, because a newly allocated
			// array holds only nulls.
			vdev[i] = new GetVDevInfo2();
			vdev[i].xdr_decode(xdrs);
		}
	}

	public int rc;

	public GetVDevInfo2[] vdev;
}
