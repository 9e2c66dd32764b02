/*
 * Carries a status, a second int dwStatus and a fixed 256-char text, written and read in that
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatusRes implements XDRType, Serializable {
	public int Status;
	public int dwStatus;
	public char[] text = new char[256];

	public SCGetStatusRes() {
	}

	public SCGetStatusRes(int Status, int dwStatus, char[] text) {
		this.Status = Status;
		this.dwStatus = dwStatus;
		this.text = text;
	}

	public void xdr_encode(XDRStream xdrs) {
		int i;
		xdrs.xdr_encode_int(this.Status);
		xdrs.xdr_encode_int(this.dwStatus);
		// Exactly 256 chars are written whatever the text's real length, so text needs at least
		// 256 entries.
		for (i = 0; i < 256; i++)
			xdrs.xdr_encode_char(this.text[i]);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int i;
		this.Status = xdrs.xdr_decode_int();
		this.dwStatus = xdrs.xdr_decode_int();
		// A new 256-slot array is made so decode always reads the full count that encode writes.
		this.text = new char[256];
		for (i = 0; i < 256; i++)
			this.text[i] = xdrs.xdr_decode_char();
	}

}
