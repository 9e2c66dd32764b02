/*
 * Sends only a handle and XML bytes: xdr_encode writes the int and then the opaque block, and
 * xdr_decode reads them back in that order, overwriting both public fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableIPTrunkArgs implements XDRType, Serializable {

	public DisableIPTrunkArgs() {
	}

	public DisableIPTrunkArgs(int handle, byte xmlData[]) {
		this.handle = handle;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public byte xmlData[];
}
