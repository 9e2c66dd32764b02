/*
 * Holds one int and six strings as a single XDR argument record, mirroring a remote call's
 * parameters. xdr_encode writes them and xdr_decode reads them back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class FailoverIPMIPowerControlArgs implements XDRType, Serializable {
	public int handle;
	public String method;
	public String ip;
	public String netmask;
	public String gateway;
	public String username;
	public String password;

	public FailoverIPMIPowerControlArgs() {}

	public FailoverIPMIPowerControlArgs(int handle, String method, String ip,
			String netmask, String gateway, String username, String password) {
		this.handle = handle;
		this.method = method;
		this.ip = ip;
		this.netmask = netmask;
		this.gateway = gateway;
		this.username = username;
		this.password = password;
	}

	/**
	 * Writes the int first, then the strings in field order. The reader depends on this position
	 * alone, so any added or reordered field must change xdr_decode the same way.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(method);
		xdrs.xdr_encode_string(ip);
		xdrs.xdr_encode_string(netmask);
		xdrs.xdr_encode_string(gateway);
		xdrs.xdr_encode_string(username);
		xdrs.xdr_encode_string(password);
	}

	/**
	 * Replaces every field of this object from the stream. If a read throws RPCException, the
	 * fields read before it keep their new values.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		method = xdrs.xdr_decode_string();
		ip = xdrs.xdr_decode_string();
		netmask = xdrs.xdr_decode_string();
		gateway = xdrs.xdr_decode_string();
		username = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
	}
}
