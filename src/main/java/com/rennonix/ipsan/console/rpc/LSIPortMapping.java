/*
 * Holds three ints and two byte arrays, WWNN and WWPN, which go over XDR as fixed-size 8-byte
 * opaques rather than length-prefixed ones.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LSIPortMapping implements XDRType, Serializable {
	public int targetID;
	public int isOnline;
	public int hasBinding;
	public byte[] WWNN;
	public byte[] WWPN;
	/**
	 * Pre-sizes both arrays to 8 bytes, so an unfilled instance still matches the fixed 8-byte
	 * fields that xdr_encode writes.
	 */
	public LSIPortMapping() {
		WWNN = new byte[8];
		WWPN = new byte[8];
	}
	public LSIPortMapping(
		int targetID,
		int isOnline,
		int hasBinding,
		byte[] WWNN,
		byte[] WWPN
	) {
		this.targetID = targetID;
		this.isOnline = isOnline;
		this.hasBinding = hasBinding;
		this.WWNN = WWNN;
		this.WWPN = WWPN;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(targetID);
		rs.xdr_encode_int(isOnline);
		rs.xdr_encode_int(hasBinding);
		// Passing 8 selects a fixed-length opaque, so each array is expected to hold exactly 8
		// bytes; the five-argument constructor does not check the lengths.
		rs.xdr_encode_opaque(WWNN,8);
		rs.xdr_encode_opaque(WWPN,8);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		targetID = rs.xdr_decode_int();
		isOnline = rs.xdr_decode_int();
		hasBinding = rs.xdr_decode_int();
		WWNN = rs.xdr_decode_opaque(8);
		WWPN = rs.xdr_decode_opaque(8);
	}
}
