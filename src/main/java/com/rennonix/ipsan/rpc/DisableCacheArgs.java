/*
 * Marshals handle and vid as ints and xmlData as opaque bytes. Their order must match in both
 * methods, since decoding reads fields strictly in the sequence encoding wrote them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableCacheArgs implements XDRType, Serializable {

	public DisableCacheArgs() {
	}

	public DisableCacheArgs(int handle, int vid, byte xmlData[]) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(vid);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		vid = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int vid;
	public byte xmlData[];
}
