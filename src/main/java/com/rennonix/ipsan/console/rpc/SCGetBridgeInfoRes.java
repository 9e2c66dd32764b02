/*
 * Reply with a status code and a SANBR bridge record. The record's own xdr_encode and xdr_decode
 * handle everything after the status.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetBridgeInfoRes implements XDRType, Serializable {
	public int Status;
	public SANBR bridge;

	/**
	 * The default record means xdr_encode works on a reply built this way instead of hitting a
	 * null bridge.
	 */
	public SCGetBridgeInfoRes() {
		bridge = new SANBR();
	}

	public SCGetBridgeInfoRes(int status, SANBR bridge) {
		super();
		Status = status;
		this.bridge = bridge;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		bridge.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// Replaces the bridge before decoding into it, so an instance passed to the constructor is
		// left unchanged.
		bridge = new SANBR();
		bridge.xdr_decode(stream);
	}
}
