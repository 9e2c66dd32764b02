/*
 * Holds the arguments of a swap-mirror request, a handle, a virtualID and an xmlData byte payload,
 * and moves them to and from an XDR stream in that order. Encoding and decoding must keep the same
 * order for the fields to line up.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SwapMirrorArgs implements XDRType, Serializable {
	public int handle;
	public int virtualID;
	public byte [] xmlData;
	
	public SwapMirrorArgs() {
	}
	
	public SwapMirrorArgs(int handle, int virtualID, byte [] xmlData) {
		this.handle = handle;
		this.virtualID = virtualID;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(virtualID);
		xs.xdr_encode_opaque(xmlData);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.virtualID = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}	
	
}
