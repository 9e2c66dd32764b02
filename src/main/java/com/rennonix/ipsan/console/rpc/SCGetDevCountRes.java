/*
 * Reply to a device-count query: two XDR ints, the status code and then the number of devices.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetDevCountRes implements XDRType, Serializable {
	public int Status;
	public int numberOfDevices;

	public SCGetDevCountRes() {
	}

	public SCGetDevCountRes(int status, int numberOfDevices) {
		super();
		Status = status;
		this.numberOfDevices = numberOfDevices;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		stream.xdr_encode_int(numberOfDevices);
	}

	/**
	 * Must mirror the order in xdr_encode. Only bare ints are written, with no tags, so a mismatch
	 * silently swaps the two values.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		numberOfDevices = stream.xdr_decode_int();
	}
}
