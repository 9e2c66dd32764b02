/*
 * Pairs two opaque byte fields, name and ip, with two ints, access and privilege, and serializes
 * them with the opaques first.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LoginUser implements XDRType, Serializable {
	public byte[] name;
	public byte[] ip;
	public int access;
	public int privilege;
	public LoginUser() {	}
	public LoginUser(
		byte[] name,
		byte[] ip,
		int access,
		int privilege
	) {
		this.name = name;
		this.ip = ip;
		this.access = access;
		this.privilege = privilege;
	}
	/**
	 * name and ip are variable-length, so the offsets of access and privilege shift with their
	 * sizes. A 6-byte name takes 4 + 8 = 12 bytes, so ip starts at byte 12.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_opaque(name);
		rs.xdr_encode_opaque(ip);
		rs.xdr_encode_int(access);
		rs.xdr_encode_int(privilege);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		name = rs.xdr_decode_opaque();
		ip = rs.xdr_decode_opaque();
		access = rs.xdr_decode_int();
		privilege = rs.xdr_decode_int();
	}
}
