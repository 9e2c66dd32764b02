/*
 * Single-field XDR argument record: xdr_encode writes the int handle and xdr_decode reads it back,
 * so the record takes one XDR int on the wire.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetCPFDPFStateArgs implements XDRType, Serializable {

	public int   handle;

	public GetCPFDPFStateArgs() {}

	public GetCPFDPFStateArgs(int handle) {
		this.handle = handle;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
	}
}
