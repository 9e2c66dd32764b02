/*
 * Reply to a bridge-count query: a status code and the number of bridges, written and read as two
 * XDR ints.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfBridges;

	public SCGetBridgeCountRes() {
	}

	public SCGetBridgeCountRes(int status, int numberOfBridges) {
		super();
		Status = status;
		this.numberOfBridges = numberOfBridges;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stream.xdr_encode_int(numberOfBridges);
	}

	/**
	 * Reads in the order xdr_encode writes. If the second read throws RPCException, Status already
	 * holds the new value.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		numberOfBridges = stream.xdr_decode_int();
	}
}
