/*
 * Reply to an adapter-count query: a status code followed by the count, each sent as one XDR int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetAdapCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfAdapters;

	public SCGetAdapCountRes() {
	}

	public SCGetAdapCountRes(int status, int numberOfAdapters) {
		super();
		Status = status;
		this.numberOfAdapters = numberOfAdapters;
	}

	/**
	 * xdr_decode reads these two ints in this same order. Reordering either side alone misaligns
	 * status and count.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stream.xdr_encode_int(numberOfAdapters);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		numberOfAdapters = stream.xdr_decode_int();
	}
}
