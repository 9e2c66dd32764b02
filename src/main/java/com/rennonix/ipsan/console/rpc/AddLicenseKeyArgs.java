/*
 * Moves a handle and a key_code byte array across an XDR stream, the int first and the opaque
 * second, in both encode and decode.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddLicenseKeyArgs implements XDRType, Serializable {
	
	public int handle;

	public byte[] key_code;

	public AddLicenseKeyArgs() {
	}

	public AddLicenseKeyArgs(int handle, byte[] key_code) {
		this.handle = handle;
		this.key_code = key_code;
	}

	/**
	 * The order of these writes defines the layout the decoder expects.
	 */
	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(key_code);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.key_code = xs.xdr_decode_opaque();
	}

}
