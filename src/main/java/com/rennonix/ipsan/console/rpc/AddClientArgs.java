/*
 * Sends a handle followed by xmlData over an XDR stream; decode reads the two in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

/**
 * Implements XDRType but not Serializable, so Java object serialization of it fails.
 */
public class AddClientArgs implements XDRType {
	public int handle;

	public byte[] xmlData;

	public AddClientArgs() {
	}

	public AddClientArgs(int handle, byte[] xmlData) {
		super();
		this.handle = handle;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(this.handle);
		xs.xdr_encode_opaque(this.xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
