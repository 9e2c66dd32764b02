/*
 * Wraps a single byte array, codepage, so it can travel as one opaque XDR value; encoding and
 * decoding each touch only that field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCodepage implements XDRType, Serializable{

	public byte[] codepage;
	
	public NASCodepage() {}
	
	public NASCodepage(byte[] codepage) {
		this.codepage = codepage;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(codepage);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		codepage = xdrs.xdr_decode_opaque();
	}
}
