/*
 * Request arguments made of an int handle and a name string, written to and read from an XDR
 * stream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSchedReportArgs implements XDRType, Serializable {
	public int handle;
	public String name;

	public GetSchedReportArgs() {
	}

	public GetSchedReportArgs(int handle,String name) {
		this.handle = handle;
		this.name = name;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(name);
	}

	/**
	 * Must mirror xdr_encode's order: handle first, then name.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
	}
}
