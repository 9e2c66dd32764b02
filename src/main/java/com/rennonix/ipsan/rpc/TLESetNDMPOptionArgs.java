/*
 * Argument struct holding a handle, an isOn int and a cookie string. xdr_encode writes these three
 * in order and xdr_decode reads them back in the same order, with the cookie as a length-prefixed
 * XDR string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetNDMPOptionArgs {
 *         int                   handle; 
 *         int                   isOn;
 *         string                cookie<>;
 * };
 */

public class TLESetNDMPOptionArgs implements XDRType, Serializable {

	public int handle;
	public int isOn;
	/**
	 * Unlike the option structs here that carry opaque byte data, cookie is a String and uses the
	 * string codec on both sides.
	 */
	public String cookie;

	public TLESetNDMPOptionArgs() {
	}

	public TLESetNDMPOptionArgs(int handle, int isOn, String cookie) {
		this.handle = handle;
		this.isOn = isOn;
		this.cookie = cookie;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isOn);
		xdrs.xdr_encode_string(cookie);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		isOn = xdrs.xdr_decode_int();
		cookie = xdrs.xdr_decode_string();
	}

}
