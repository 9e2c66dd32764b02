/*
 * Reply holding a status code and a SANvBUS channel record. The record serializes itself after the
 * status int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetChanInfoRes implements XDRType, Serializable {
	public int Status;
	public SANvBUS channel;

	/**
	 * Creating the record up front keeps xdr_encode from failing on a reply built this way.
	 */
	public SCGetChanInfoRes() {
		channel = new SANvBUS();
	}

	public SCGetChanInfoRes(int status, SANvBUS channel) {
		super();
		Status = status;
		this.channel = channel;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(Status);
		channel.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
		Status = stream.xdr_decode_int();
		// A new object on each decode leaves any record shared through the two-argument
		// constructor untouched.
		channel = new SANvBUS();
		channel.xdr_decode(stream);
	}
}
