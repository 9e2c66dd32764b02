/*
 * Pairs a handle with one IP string as an XDR argument record; xdr_encode writes the int and then
 * the string, and xdr_decode must read them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPMISecondaryConfigurationArgs implements XDRType, Serializable {
	public int handle;
	public String ip;

	public SetIPMISecondaryConfigurationArgs() {
	}

	public SetIPMISecondaryConfigurationArgs(int handle, String ip) {
		this.handle = handle;
		this.ip = ip;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(ip);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		ip = xdrs.xdr_decode_string();
	}
}
