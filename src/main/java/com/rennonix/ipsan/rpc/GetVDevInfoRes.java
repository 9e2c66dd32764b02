/*
 * Reply holding a message code and an array of GetVDevInfo entries: the code and the entry count
 * go as ints, followed by each entry's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevInfoRes implements XDRType, Serializable {
	public GetVDevInfoRes() {
	}

	public GetVDevInfoRes(int msgCode, GetVDevInfo[] vdev) {
		this.msgCode = msgCode;
		this.vdev = vdev;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		// vdev must be non-null here; an empty array encodes as just the message code and a count
		// of 0.
		xdrs.xdr_encode_int(vdev.length);
		for (int i = 0; i < vdev.length; i++)
			vdev[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		vdev = new GetVDevInfo[xdrs.xdr_decode_int()];
		for (int i = 0; i < vdev.length; i++) {
			vdev[i] = new GetVDevInfo();
			vdev[i].xdr_decode(xdrs);
		}
	}

	public int msgCode;

	public GetVDevInfo[] vdev;
}
