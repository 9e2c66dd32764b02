/*
 * Serializes an int handle and two byte arrays, pdc then bdc, to an XDRStream and reads them back
 * in that order. Both arrays have the same wire form, so swapping their order in only one method
 * would silently exchange the values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASChkBDCArgs implements XDRType, Serializable{

	public int handle;
	public byte[] pdc;
	public byte[] bdc;

	public NASChkBDCArgs() {
		
	}
	
	public NASChkBDCArgs(int handle, byte[] pdc, byte[] bdc) {
		this.handle = handle;
		this.pdc = pdc;
		this.bdc = bdc;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(pdc);
		xdrs.xdr_encode_opaque(bdc);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		pdc = xdrs.xdr_decode_opaque();
		bdc = xdrs.xdr_decode_opaque();
	}

}
