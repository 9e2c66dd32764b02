/*
 * Carries a session handle, a 128-char bridge name, a device ID and a test number, written in that
 * order. Its wire layout matches SCRunDiagArgs field for field, so both encode the same values to
 * the same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStartTestArgs implements XDRType, Serializable {
	
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;
	public int testNumber;
	
	public SCStartTestArgs() {}
	
	public SCStartTestArgs(int scHandle, char[] bridgeName, int deviceID, int testNumber) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.testNumber = testNumber;
	}
	
	/**
	 * deviceID and testNumber are written only after all 128 name chars, so decode must consume
	 * the full name before reading them.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(bridgeName[i]);
		xdrs.xdr_encode_int(deviceID);
		xdrs.xdr_encode_int(testNumber);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridgeName = new char[128];
		for (int i=0; i<128; i++)
			bridgeName[i] = xdrs.xdr_decode_char();
		deviceID = xdrs.xdr_decode_int();
		testNumber = xdrs.xdr_decode_int();
	}
	
}
