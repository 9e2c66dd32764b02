/*
 * Holds the arguments of a suspend-hot-zone request, a handle, a vid and a byte payload, and moves
 * them to and from an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SuspendHotZoneArgs implements XDRType, Serializable {
	public int handle;
	public int vid;
	public byte [] xmlData;
	
	public SuspendHotZoneArgs() {
	}
	
	public SuspendHotZoneArgs(int handle, int vid, byte [] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(vid);
		// The payload is the last field, so the decoder reads it only after both integers.
		xs.xdr_encode_opaque(xmlData);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.vid = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}	
	
}
