/*
 * Reply carrying a status code and one SANvHA adapter record. Encoding writes the status int, then
 * hands the stream to the record's own xdr_encode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetAdapInfoRes implements XDRType, Serializable {
	public int Status;
	public SANvHA adapter;

	/**
	 * Creating the record up front lets a reply built this way be encoded without a null adapter.
	 */
	public SCGetAdapInfoRes() {
		adapter = new SANvHA();
	}

	public SCGetAdapInfoRes(int status, SANvHA adapter) {
		super();
		Status = status;
		this.adapter = adapter;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		adapter.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// A new record on each decode avoids changing one shared through the two-argument
		// constructor.
		adapter = new SANvHA();
		adapter.xdr_decode(stream);
	}
}
