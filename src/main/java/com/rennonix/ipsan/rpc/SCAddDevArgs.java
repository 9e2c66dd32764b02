/*
 * Carries the arguments for adding a device: the scHandle, a 128-char bridge name and a full
 * SANvDEV record, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddDevArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public SANvDEV device = new SANvDEV();

	public SCAddDevArgs() {
	}

	public SCAddDevArgs(int scHandle_value,
	                    char[] bridgeName_value,
	                    SANvDEV device_value) {
		scHandle = scHandle_value;
		bridgeName = bridgeName_value;
		device = device_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		device.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i = 0; i < 128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		// Decoding into a new SANvDEV also gives it new name and inquiry arrays, so nothing from
		// the old device object is reused.
		device = new SANvDEV();
		device.xdr_decode(xdrs);
	}
}
