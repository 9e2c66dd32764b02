/*
 * Holds the arguments of a swap-IP request, a handle and two byte arrays, and writes or reads them
 * on an XDR stream in the order handle, ip1, ip2.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SwapIPArgs implements XDRType, Serializable {
	public int handle;
	public byte [] ip1;
	public byte [] ip2;
	
	public SwapIPArgs() {
	}
	
	public SwapIPArgs(int handle, byte [] ip1, byte [] ip2) {
		this.handle = handle;
		this.ip1 = ip1;
		this.ip2 = ip2;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_opaque(ip1);
		// ip2 must follow ip1 here as in decoding, or the two values trade places.
		xs.xdr_encode_opaque(ip2);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.ip1 = xs.xdr_decode_opaque();
		this.ip2 = xs.xdr_decode_opaque();
	}	
	
}
