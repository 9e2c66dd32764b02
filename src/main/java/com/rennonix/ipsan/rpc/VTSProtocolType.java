/*
 * Carries a single int as an XDR type, encoding and decoding it as one bare integer.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSProtocolType implements XDRType, Serializable {

	public VTSProtocolType() {}

	public VTSProtocolType (int value) {
		this.value = value;
	}

	/**
	 * Not range-checked, so any int value round-trips unchanged.
	 */
	public int value;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.value = xdrs.xdr_decode_int();

	}
}
