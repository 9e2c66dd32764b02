/*
 * Holds a reply of two ints, a Status and a scHandle, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCConnectRes implements XDRType, Serializable {
	public int Status;
	public int scHandle;

	public SCConnectRes() {
	}

	public SCConnectRes(int new_Status,
	                    int new_scHandle) {
		Status = new_Status;
		scHandle = new_scHandle;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		xdrs.xdr_encode_int(scHandle);
	}

	/**
	 * Status must be read first because it was written first; only the values, not the names, are
	 * on the stream.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		scHandle = xdrs.xdr_decode_int();
	}

}
