/*
 * Sends a msgCode followed by a counted array of HBASettings, each element encoding or decoding
 * its own fields on the same stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetHBASettingsArgs implements XDRType, Serializable {
	public int msgCode;
	public HBASettings[] hba;

	public SetHBASettingsArgs() {
	}

	public SetHBASettingsArgs(int msgCode, HBASettings[] hba) {
		this.msgCode = msgCode;
		this.hba = hba;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.hba.length);
		for (int i = 0; i < this.hba.length; i++)
			this.hba[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.msgCode = xdrs.xdr_decode_int();
		// The decoded count sizes the array, and each slot gets a new HBASettings before decoding;
		// a count of zero yields an empty array, not null.
		this.hba = new HBASettings[xdrs.xdr_decode_int()];
		for (int i = 0; i < this.hba.length; i++) {
			this.hba[i] = new HBASettings();
			this.hba[i].xdr_decode(xdrs);
		}
	}
}
