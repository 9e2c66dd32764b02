/*
 * Pairs two fixed-size byte arrays, wwpn of 8 bytes and port of 3, and moves them through the
 * stream as fixed-length opaque data, wwpn first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SNSInfo implements XDRType, Serializable {
	
	public byte[] wwpn = new byte[8];
	public byte[] port = new byte[3];
	
	public SNSInfo() {}
	
	public SNSInfo(byte[] wwpn, byte[] port) {
		this.wwpn = wwpn;
		this.port = port;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(wwpn, 8);
		xdrs.xdr_encode_opaque(port, 3);
	}
	
	/**
	 * Decode keeps the arrays returned by the stream in place of the preallocated ones.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		wwpn = xdrs.xdr_decode_opaque(8);
		port = xdrs.xdr_decode_opaque(3);
	}
	
}
