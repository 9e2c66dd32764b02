/*
 * Holds a handle, an int id and XML bytes for the XDR stream. xdr_encode writes them as int, int,
 * opaque, and xdr_decode reads them back in exactly that order, so reordering either side alone
 * misaligns every later field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelVirtualDevArgs implements XDRType, Serializable {

	public DelVirtualDevArgs() {
	}

	public DelVirtualDevArgs(int handle, int id, byte xmlData[]) {
		this.handle = handle;
		this.id = id;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(id);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		id = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int id;
	public byte xmlData[];
}
