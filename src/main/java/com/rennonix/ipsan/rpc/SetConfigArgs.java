/*
 * Serializes two ints, handle then event, followed by the opaque xmlData bytes, with xdr_decode
 * reading them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetConfigArgs implements XDRType, Serializable {
	public int handle;
	public int event;
	public byte[] xmlData;

	public SetConfigArgs() {
	}

	public SetConfigArgs(int handle, int event, byte[] xmlData) {
		this.handle = handle;
		this.event = event;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.event);
		xdrs.xdr_encode_opaque(this.xmlData);
	}

	/**
	 * Overwrites all three fields from the stream, so a reused instance keeps nothing from its
	 * previous contents.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.event = xdrs.xdr_decode_int();
		this.xmlData = xdrs.xdr_decode_opaque();
	}
}
