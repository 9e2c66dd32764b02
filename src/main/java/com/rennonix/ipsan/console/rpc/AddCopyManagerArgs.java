/*
 * Carries a handle, a vid and xmlData for one call and writes them as two ints then an opaque.
 * xdr_decode reads the same three in the same order, so the two methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddCopyManagerArgs implements XDRType, Serializable {
	public int handle;

	public int vid;
	
	public byte[] xmlData;
	
	public AddCopyManagerArgs() {
	}

	public AddCopyManagerArgs(int handle, int vid, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(vid);
		xs.xdr_encode_opaque(xmlData);
		
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
