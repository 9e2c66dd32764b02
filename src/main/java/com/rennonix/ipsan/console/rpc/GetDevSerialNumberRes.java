/*
 * Moves a serial number as exactly 12 chars with no length prefix. Both methods loop a fixed 12
 * times, so the sender and receiver must agree on that size.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetDevSerialNumberRes.
 */

public class GetDevSerialNumberRes implements XDRType, Serializable {
	public char  [] serialNumber = new char [12];


	public GetDevSerialNumberRes() {
	}


	public GetDevSerialNumberRes(char [] serialNumber) {
		this.serialNumber = serialNumber;
	}


	public void xdr_encode(XDRStream xdr) {
	
		// serialNumber needs at least 12 entries, or this loop throws
		// ArrayIndexOutOfBoundsException; any extra entries are not sent.
		for (int idx0 = 0; idx0 < 12; idx0++) {
			xdr.xdr_encode_char(serialNumber[idx0]);
		}
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		serialNumber = new char [12];
		for (int idx0 = 0; idx0 < 12; idx0++) {
			serialNumber[idx0] = xdr.xdr_decode_char();
		}
	}


}
