/*
 * Packs a handle, two int ids (cid and vid) and XML bytes into XDR form. Encoding writes three
 * ints and then one opaque block, and decoding reads in the same sequence into the public fields,
 * so cid and vid are told apart only by position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelVirtualDevToClientArgs implements XDRType, Serializable {

	public DelVirtualDevToClientArgs() {
	}

	public DelVirtualDevToClientArgs(int handle, int cid, int vid, byte xmlData[]) {
		this.handle = handle;
		this.cid = cid;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(cid);
		x.xdr_encode_int(vid);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		cid = x.xdr_decode_int();
		vid = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int cid;
	public int vid;
	public byte xmlData[];
}
