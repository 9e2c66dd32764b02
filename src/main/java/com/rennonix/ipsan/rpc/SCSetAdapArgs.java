/*
 * Pairs a session handle and a fixed 128-char bridge name with a SANvHA adapter record; on the
 * wire the handle comes first, then 128 single chars, then the adapter's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetAdapArgs implements XDRType, Serializable {
	
	public int scHandle;
	public char[] bridgeName = new char[128];
	public SANvHA adapter = new SANvHA();
	
	public SCSetAdapArgs() {}
	
	public SCSetAdapArgs(int scHandle, char[] bridgeName, SANvHA adapter) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapter = adapter;
	}
	
	/**
	 * bridgeName must hold at least 128 chars or the loop throws ArrayIndexOutOfBoundsException;
	 * chars beyond 128 are not sent.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		adapter.xdr_encode(xdrs);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i=0; i<128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		adapter = new SANvHA();
		adapter.xdr_decode(xdrs);
	}
	
}
