/*
 * Carries a reply made of a status int and a fixed-length 128-character name, sent as separate
 * chars with no length prefix. Both methods must handle the status first and the name second.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNameRes implements XDRType, Serializable {

    public int Status;
    public char[] bridgeName = new char[128];

    public GetNameRes() {
    }

    public GetNameRes(int Status, char[] bridgeName) {
	this.Status = Status;
	this.bridgeName = bridgeName;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(Status);
	// Writes exactly 128 chars, so bridgeName must hold at least 128. A shorter array throws, and
	// extra chars are dropped.
	for (int i = 0; i < 128; i++)
	    xdrs.xdr_encode_char(bridgeName[i]);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	Status = xdrs.xdr_decode_int();
	// A new 128-char array replaces the current one, so decoding never writes into an array passed
	// to the constructor.
	bridgeName = new char[128];
	for (int i = 0; i < 128; i++)
	    bridgeName[i] = xdrs.xdr_decode_char();
    }

}
