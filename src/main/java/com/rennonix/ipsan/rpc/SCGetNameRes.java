/*
 * Carries a status int followed by a 128-char client name; decode reads the fields in the same
 * order encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetNameRes implements XDRType, Serializable {
	public int Status;
	public char[] clientName = new char[128];

	public SCGetNameRes() {
	}

	public SCGetNameRes(int Status, char[] clientName) {
		this.Status = Status;
		this.clientName = clientName;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		xdrs.xdr_encode_int(this.Status);
		// Exactly 128 chars follow the status, so clientName must have at least 128 entries.
		for (i = 0; i < 128; i++)
			xdrs.xdr_encode_char(this.clientName[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		this.Status = xdrs.xdr_decode_int();
		this.clientName = new char[128];
		for (i = 0; i < 128; i++)
			this.clientName[i] = xdrs.xdr_decode_char();
	}

}
