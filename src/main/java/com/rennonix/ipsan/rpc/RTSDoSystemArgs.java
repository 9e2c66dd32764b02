/*
 * Packs a handle, the cmd string and an ip string as call arguments. They move over an XDR stream
 * as one int followed by two strings, in the same order the decoder reads them back.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSDoSystemArgs implements XDRType, Serializable {

	public int handle;
	public String cmd;
	public String ip;
	
	public RTSDoSystemArgs() {	
	}

	public RTSDoSystemArgs(int handle, String cmd, String ip) {
		super();
		this.handle = handle;
		this.cmd = cmd;
		this.ip = ip;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(cmd);
		xdrs.xdr_encode_string(ip);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		cmd = xdrs.xdr_decode_string();
		ip = xdrs.xdr_decode_string();
	}
}
