/*
 * Holds one int message code as an XDR result record; encoding writes that single int, and
 * decoding overwrites msgCode with the next int read from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPMIPrimaryConfigurationRes implements XDRType, Serializable {
	public int msgCode;

	public SetIPMIPrimaryConfigurationRes() {
	}

	public SetIPMIPrimaryConfigurationRes(int msgCode) {
		this.msgCode = msgCode;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}
}
