/*
 * Holds a reply with a Status and a bridge count, two ints sent and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfBridges;

	public SCGetBridgeCountRes() {
	}

	public SCGetBridgeCountRes(int new_Status,
	                           int new_numberOfBridges) {
		Status = new_Status;
		numberOfBridges = new_numberOfBridges;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(Status);
		xdrs.xdr_encode_int(numberOfBridges);
	}

	/**
	 * Decoding overwrites both fields; if the second read throws, Status already holds the new
	 * value.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		Status = xdrs.xdr_decode_int();
		numberOfBridges = xdrs.xdr_decode_int();
	}
}
