/*
 * Packs a connection handle with a server name and a login username and password into one XDR
 * request, with each text field as a variable-length byte array. Both methods handle the fields in
 * the order handle, server name, username, password.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBAddServerArgs implements XDRType, Serializable {
	public int    handle;
	public byte[] servername;    /* Server name */  
  	public byte[] username;     /* Login username */
  	public byte[] password;     /* Login password */		
	
	public SBAddServerArgs() {}

	public SBAddServerArgs(int handle,
		byte[] servername,
		byte[] username,
		byte[] password) {
		super();
		this.handle = handle;
		this.servername = servername;
		this.username = username;
		this.password = password;
	}

	/**
	 * Unlike the fixed 128-char fields of the SC classes, each opaque is written with its own
	 * length, so the byte arrays need no padding to a set size.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.handle);
		stream.xdr_encode_opaque(this.servername);
				
		stream.xdr_encode_opaque(this.username);
		
		stream.xdr_encode_opaque(this.password);
	}

	/**
	 * Replaces each array with a new one read from the stream, in the order the fields were
	 * written.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
			this.handle = stream.xdr_decode_int();
			
			this.servername = stream.xdr_decode_opaque();
			this.username = stream.xdr_decode_opaque();
			this.password = stream.xdr_decode_opaque();
	}
}
