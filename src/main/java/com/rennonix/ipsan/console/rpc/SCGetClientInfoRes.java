/*
 * Reply pairing a status code with one SANCL client record. The status is an int written first,
 * and the record handles its own encoding.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetClientInfoRes implements XDRType, Serializable {
	public int Status;
	public SANCL client;

	/**
	 * The pre-built record lets xdr_encode run on a reply built this way without a null client.
	 */
	public SCGetClientInfoRes() {
		client = new SANCL();
	}

	public SCGetClientInfoRes(int status, SANCL client) {
		super();
		Status = status;
		this.client = client;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		client.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// Decodes into a new record, so one passed to the constructor keeps its old values.
		client = new SANCL();
		client.xdr_decode(stream);
	}
}
