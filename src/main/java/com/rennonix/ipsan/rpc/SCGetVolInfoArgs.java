/*
 * The request layout is scHandle, then a 128-char bridgeName, then deviceID and index; decode
 * walks the same sequence so each field lines up.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolInfoArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;
	public int index;

	public SCGetVolInfoArgs() {
	}

	public SCGetVolInfoArgs(int scHandle, char[] bridgeName, int deviceID,
			int index) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.index = index;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		xdrs.xdr_encode_int(this.scHandle);
		// Exactly 128 chars are sent whatever the name's real length, so bridgeName needs at least
		// 128 entries.
		for (i = 0; i < 128; i++)
			xdrs.xdr_encode_char(this.bridgeName[i]);
		xdrs.xdr_encode_int(this.deviceID);
		xdrs.xdr_encode_int(this.index);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		this.scHandle = xdrs.xdr_decode_int();
		// A new 128-slot array is made before reading, which keeps the char count equal to what
		// encode writes.
		this.bridgeName = new char[128];
		for (i = 0; i < 128; i++)
			this.bridgeName[i] = xdrs.xdr_decode_char();
		this.deviceID = xdrs.xdr_decode_int();
		this.index = xdrs.xdr_decode_int();
	}

}
