/*
 * Describes one logged-in user for the RPC layer: name and ip travel as raw opaque bytes rather
 * than strings, followed by two ints. Encode and decode walk the same four fields in the same
 * order, which is the wire layout the peer expects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LoginUser implements XDRType, Serializable {
	public byte[] name;
	public byte[] ip;
	public int access;
	public int privilege;

	public LoginUser() {
	}

	public LoginUser(byte[] name, byte[] ip, int access, int privilege) {
		this.name = name;
		this.ip = ip;
		this.access = access;
		this.privilege = privilege;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(this.name);
		xdrs.xdr_encode_opaque(this.ip);
		xdrs.xdr_encode_int(this.access);
		xdrs.xdr_encode_int(this.privilege);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.name = xdrs.xdr_decode_opaque();
		this.ip = xdrs.xdr_decode_opaque();
		this.access = xdrs.xdr_decode_int();
		this.privilege = xdrs.xdr_decode_int();
	}
}
