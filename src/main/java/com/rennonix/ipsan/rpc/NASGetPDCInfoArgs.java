/*
 * Request arguments of an int console_h and a byte-array site. Encode writes console_h as an int
 * and site as opaque data, and decode reads the two back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetPDCInfoArgs implements XDRType, Serializable {

	public int console_h;
	public byte[] site;

	public NASGetPDCInfoArgs() {
	}

	public NASGetPDCInfoArgs(int console_h, byte[] site) {
		this.console_h = console_h;
		this.site = site;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(console_h);
		x.xdr_encode_opaque(site);
	}

	public void xdr_decode(XDRStream x) throws RPCException {
		console_h = x.xdr_decode_int();
		site = x.xdr_decode_opaque();
	}
}
