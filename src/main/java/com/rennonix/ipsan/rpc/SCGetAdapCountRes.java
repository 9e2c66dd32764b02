/*
 * Holds a reply with a Status and an adapter count, each an int, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetAdapCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfAdapters;

	public SCGetAdapCountRes() {
	}

	public SCGetAdapCountRes(int new_Status,
	                         int new_numberOfAdapters) {
		Status = new_Status;
		numberOfAdapters = new_numberOfAdapters;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		xdrs.xdr_encode_int(numberOfAdapters);
	}

	/**
	 * The count is taken as sent; nothing here checks it against Status or for a negative value.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		numberOfAdapters = xdrs.xdr_decode_int();
	}
}
