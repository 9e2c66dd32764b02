/*
 * XDR record for an error reply: two ints, six reserved ints and 512 chars, written and read in
 * that fixed order and count, so both ends must use the same layout field by field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SANERR implements XDRType, Serializable {

	public int errorCode;
	public int extendedError;
	public int[] reserved;
	public char[] errorText;

	public SANERR() {
		reserved = new int[6];
		errorText = new char[512];
	}

	/**
	 * Keeps the given arrays without copying. Encoding reads exactly 6 ints and 512 chars from
	 * them, so shorter arrays throw ArrayIndexOutOfBoundsException and extra elements are never
	 * sent.
	 */
	public SANERR(int errorCode, int extendedError, int[] reserved,
			char[] errorText) {
		this.errorCode = errorCode;
		this.extendedError = extendedError;
		this.reserved = reserved;
		this.errorText = errorText;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(errorCode);
		xdrs.xdr_encode_int(extendedError);
		for (int _i = 0; _i < 6; _i++) {
			xdrs.xdr_encode_int(reserved[_i]);
		}
		for (int _i = 0; _i < 512; _i++) {
			xdrs.xdr_encode_char(errorText[_i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		errorCode = xdrs.xdr_decode_int();
		extendedError = xdrs.xdr_decode_int();
		reserved = new int[6];
		for (int _i = 0; _i < 6; _i++) {
			reserved[_i] = xdrs.xdr_decode_int();
		}
		errorText = new char[512];
		for (int _i = 0; _i < 512; _i++) {
			errorText[_i] = xdrs.xdr_decode_char();
		}
	}
}
