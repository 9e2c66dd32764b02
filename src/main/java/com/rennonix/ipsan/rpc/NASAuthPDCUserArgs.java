/*
 * Holds the arguments of one RPC request, an int console_h followed by three byte arrays, and
 * moves them to and from an XDRStream. Encoding and decoding walk the fields in the same order,
 * int first. Any field added must therefore be placed at the same spot in both methods, or every
 * later field will be read wrongly.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASAuthPDCUserArgs implements XDRType, Serializable{

	public int console_h;
	public byte[] site;
	public byte[] username;
	public byte[] passwd;

	public NASAuthPDCUserArgs() {
		
	}
	
	public NASAuthPDCUserArgs(int console_h, byte[] site,
							 byte[] username, byte[] passwd) {
		this.console_h = console_h;
		this.site = site;
		this.username = username;
		this.passwd = passwd;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(console_h);
		xdrs.xdr_encode_opaque(site);
		xdrs.xdr_encode_opaque(username);
		xdrs.xdr_encode_opaque(passwd);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		console_h = xdrs.xdr_decode_int();
		site = xdrs.xdr_decode_opaque();
		username = xdrs.xdr_decode_opaque();
		passwd = xdrs.xdr_decode_opaque();
	}

}
