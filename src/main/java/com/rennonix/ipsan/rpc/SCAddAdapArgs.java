/*
 * Carries the arguments for adding an adapter: the scHandle, a 128-char bridge name, then a
 * SANvHA. The SANvHA's own xdr_encode and xdr_decode write and read its fields inline, right after
 * the name.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddAdapArgs implements XDRType, Serializable {
	public int scHandle;
	public char bridgeName[] = new char[128];
	public SANvHA adapter = new SANvHA();

	public SCAddAdapArgs() {
	}

	public SCAddAdapArgs(int scHandle_value,
	                     char[] bridgeName_value,
	                     SANvHA adapter_value) {
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		adapter = adapter_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		adapter.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		// A fresh SANvHA is decoded into, so a caller still holding the old adapter object does
		// not see it change.
		adapter = new SANvHA();
		adapter.xdr_decode(xdrs);
	}
}
