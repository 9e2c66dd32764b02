/*
 * Packs a handle, a cid, a vid and xmlData as three ints and one opaque. xdr_decode mirrors
 * xdr_encode, so cid must come before vid in both.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddVirtualDevToClientArgs implements XDRType, Serializable {
	public int handle;

	public int cid;
	
	public int vid;
	
	public byte[] xmlData;

	public AddVirtualDevToClientArgs() {
	}

	public AddVirtualDevToClientArgs(int handle, int cid, int vid, byte[] xmlData) {
		this.handle = handle;
		this.cid = cid;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(cid);
		xs.xdr_encode_int(vid);
		xs.xdr_encode_opaque(xmlData);
	}

	/**
	 * Reassigns every field from the stream, replacing whatever a constructor set; reading vid
	 * before cid would swap them silently.
	 */
	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.cid = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
