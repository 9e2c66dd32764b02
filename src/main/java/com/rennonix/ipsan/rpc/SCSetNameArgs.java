/*
 * Sends a session handle and a client name held as a fixed 128-char array, so every encoding has
 * the same size no matter how long the name text is.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetNameArgs implements XDRType, Serializable {
	
	public int scHandle;
	public char[] clientName = new char[128];
	
	public SCSetNameArgs() {}
	
	public SCSetNameArgs(int scHandle, char[] clientName) {
		this.scHandle = scHandle;
		this.clientName = clientName;
	}
	
	/**
	 * A clientName shorter than 128 elements makes this loop throw ArrayIndexOutOfBoundsException;
	 * a longer array is cut to its first 128 chars.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		for (int i=0; i<128; i++)
			xdrs.xdr_encode_char(clientName[i]);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		clientName = new char[128];
		for (int i=0; i<128; i++)
			clientName[i] = xdrs.xdr_decode_char();
	}
	
}
