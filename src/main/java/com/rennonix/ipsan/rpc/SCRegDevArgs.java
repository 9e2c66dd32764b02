/*
 * A request of scHandle, a 128-char bridgeName, deviceID and remove, in that order; it has the
 * same layout as the volume-info request, with remove where index sits.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCRegDevArgs implements XDRType, Serializable {
	public int scHandle;
	public char[] bridgeName = new char[128];
	public int deviceID;
	public int remove;

	public SCRegDevArgs() {
	}

	public SCRegDevArgs(int scHandle, char[] bridgeName, int deviceID,
			int remove) {
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.deviceID = deviceID;
		this.remove = remove;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		xdrs.xdr_encode_int(this.scHandle);
		// All 128 chars are sent, so bridgeName must have at least 128 entries.
		for (i = 0; i < 128; i++)
			xdrs.xdr_encode_char(this.bridgeName[i]);
		xdrs.xdr_encode_int(this.deviceID);
		xdrs.xdr_encode_int(this.remove);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		this.scHandle = xdrs.xdr_decode_int();
		// A new 128-slot array keeps the decoded char count matched to the encoded one.
		this.bridgeName = new char[128];
		for (i = 0; i < 128; i++)
			this.bridgeName[i] = xdrs.xdr_decode_char();
		this.deviceID = xdrs.xdr_decode_int();
		this.remove = xdrs.xdr_decode_int();
	}

}
