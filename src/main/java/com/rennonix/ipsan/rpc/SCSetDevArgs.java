/*
 * Combines a session handle, a fixed 128-char bridge name and a SANvDEV device record; encode
 * writes handle, name, device, and decode reads them in that exact order so the stream lines up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetDevArgs implements XDRType, Serializable {
	
	public int scHandle;
	public char[] bridgeName = new char[128];
	public SANvDEV device = new SANvDEV();
	
	public SCSetDevArgs() {}
	
	public SCSetDevArgs(int scHandle, char[] bridgeName, SANvDEV device) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.device = device;
	}
	
	/**
	 * Sends exactly 128 chars from bridgeName, so the array needs at least that length; a shorter
	 * one raises ArrayIndexOutOfBoundsException before the device is written.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		device.xdr_encode(xdrs);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i=0; i<128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		device = new SANvDEV();
		device.xdr_decode(xdrs);
	}
	
}
