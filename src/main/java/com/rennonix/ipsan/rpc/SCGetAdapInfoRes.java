/*
 * Holds a reply of a Status int followed by a SANvHA, whose own codec methods write and read its
 * seven ints right after the Status.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetAdapInfoRes implements XDRType, Serializable {
	public int Status;
	public SANvHA adapter = new SANvHA();

	public SCGetAdapInfoRes() {
	}

	public SCGetAdapInfoRes(int new_Status,
	                        SANvHA new_adapter) {
		Status = new_Status;
		adapter = new_adapter;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		adapter.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		// A new SANvHA is decoded into, leaving any old one held elsewhere unchanged.
		adapter = new SANvHA();
		adapter.xdr_decode(xdrs);
	}
}
