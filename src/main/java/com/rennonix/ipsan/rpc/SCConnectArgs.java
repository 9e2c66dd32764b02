/*
 * Carries the arguments to open a connection: a user name and a password, each sent as exactly 128
 * chars, then a connect type, in that order both ways.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCConnectArgs implements XDRType, Serializable {
	public char userName[] = new char[128];
	public char password[] = new char[128];
	public int connectType;

	public SCConnectArgs() {
	}

	public SCConnectArgs(char[] new_userName,
	                     char[] new_password,
	                     int new_connectType) {
		userName = new_userName;
		password = new_password;
		connectType = new_connectType;
	}

	public void xdr_encode(XDRStream xdrs) {
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(userName[i]);
		for (int i = 0; i < 128; i++)
			xdrs.xdr_encode_char(password[i]);
		xdrs.xdr_encode_int(connectType);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// Both arrays are replaced with fresh 128-char arrays, so decoded text never lands in a
		// caller's array. A failure while reading leaves the later fields as they were.
		userName = new char[128];
		for (int i = 0; i < 128; i++)
			userName[i] = xdrs.xdr_decode_char();
		password = new char[128];
		for (int i = 0; i < 128; i++)
			password[i] = xdrs.xdr_decode_char();
		connectType = xdrs.xdr_decode_int();
	}
}
