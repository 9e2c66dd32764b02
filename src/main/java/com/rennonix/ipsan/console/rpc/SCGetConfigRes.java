/*
 * Reply carrying a status code and a SANCCFG config record. The record encodes and decodes itself
 * after the leading status int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetConfigRes implements XDRType, Serializable {
	public int Status;
	public SANCCFG config;

	/**
	 * A default record keeps xdr_encode usable on a reply built this way.
	 */
	public SCGetConfigRes() {
		config = new SANCCFG();
	}

	public SCGetConfigRes(int status, SANCCFG config) {
		super();
		Status = status;
		this.config = config;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		config.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// Replacing config before decoding leaves any instance shared through the constructor
		// unchanged.
		config = new SANCCFG();
		config.xdr_decode(stream);
	}
}
