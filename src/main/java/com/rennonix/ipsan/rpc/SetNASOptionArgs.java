/*
 * Wraps a handle, an isOn int and opaque xmlData, writing and reading them over XDR in that fixed
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetNASOptionArgs implements XDRType, Serializable {
	public int handle;
	public int isOn;
	public byte[] xmlData;

	public SetNASOptionArgs() {
	}

	public SetNASOptionArgs(int handle, int isOn, byte[] xmlData) {
		this.handle = handle;
		this.isOn = isOn;
		this.xmlData = xmlData;
	}

	/**
	 * No count prefix is written here, since XDR opaque encoding carries its own length.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.isOn);
		xdrs.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.isOn = xdrs.xdr_decode_int();
		this.xmlData = xdrs.xdr_decode_opaque();
	}
}
