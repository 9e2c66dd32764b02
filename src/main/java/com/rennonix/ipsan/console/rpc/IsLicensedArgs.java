/*
 * Holds two ints, handle and option_mask, encoded and decoded as consecutive XDR ints with no
 * opaque payload.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensedArgs implements XDRType, Serializable {
	public int handle;
	public int option_mask;
	public IsLicensedArgs() {	}
	public IsLicensedArgs(
		int handle,
		int option_mask
	) {
		this.handle = handle;
		this.option_mask = option_mask;
	}
	/**
	 * The record is a fixed 8 bytes. For handle 3 and option_mask 5 the stream gets 00 00 00 03,
	 * then 00 00 00 05, big-endian.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(option_mask);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		option_mask = rs.xdr_decode_int();
	}
}
