/*
 * Carries a handle plus IP, netmask and gateway strings as one XDR argument record. xdr_encode
 * writes an int followed by three strings, and xdr_decode reads them back in that same order into
 * the public fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPMIPrimaryConfigurationArgs implements XDRType, Serializable {
	public int handle;
	public String ip;
	public String netmask;
	public String gateway;

	public SetIPMIPrimaryConfigurationArgs() {
	}

	public SetIPMIPrimaryConfigurationArgs(int handle, String ip, String netmask, String gateway) {
		this.handle = handle;
		this.ip = ip;
		this.netmask = netmask;
		this.gateway = gateway;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		// The stream carries no field tags, so this write order must match xdr_decode exactly.
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(ip);
		xdrs.xdr_encode_string(netmask);
		xdrs.xdr_encode_string(gateway);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		ip = xdrs.xdr_decode_string();
		netmask = xdrs.xdr_decode_string();
		gateway = xdrs.xdr_decode_string();
	}
}
