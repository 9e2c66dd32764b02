/*
 * Describes one server entry as ip, port, username, password and status, moved across an XDR
 * stream in exactly that order. RTSAddISCSIServer2Args encodes and decodes arrays of these
 * entries.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSISCSIServerInfo2 implements XDRType, Serializable {

	public String ip;
	public int port;
	public String username;
	public String password;
	public int status;
	
	public RTSISCSIServerInfo2() {	
	}

	public RTSISCSIServerInfo2(String ip, int port, String username,
			String password, int status) {
		super();
		this.ip = ip;
		this.port = port;
		this.username = username;
		this.password = password;
		this.status = status;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		// Strings and ints alternate here, so swapping any two lines in either method shifts every
		// later field on the wire.
		xdrs.xdr_encode_string(ip);
		xdrs.xdr_encode_int(port);
		xdrs.xdr_encode_string(username);
		xdrs.xdr_encode_string(password);
		xdrs.xdr_encode_int(status);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		ip = xdrs.xdr_decode_string();
		port = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		status = xdrs.xdr_decode_int();
	}
}
