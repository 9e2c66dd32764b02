/*
 * Bundles a connection handle with a server name and a login username and password for a reset
 * request, each as a variable-length byte array. Its layout matches SBAddServerArgs.
 * SBResetServer2Args uses the same fields but adds an IPAddress between the server name and the
 * username.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBResetServerArgs implements XDRType, Serializable {
	public int    handle;         /* Connection handle */
	public byte[] servername;    /* Server name */  	
  	public byte[] username;     /* Login username */
  	public byte[] password;     /* Login password */		
	
	public SBResetServerArgs() {}

	public SBResetServerArgs(int handle,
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
	 * Writes the handle and then three opaques. This order is the wire layout, since nothing in
	 * the stream names the fields.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.handle);
		stream.xdr_encode_opaque(this.servername);
		
		stream.xdr_encode_opaque(this.username);
		
		stream.xdr_encode_opaque(this.password);
	}

	/**
	 * Reads the four fields back in the same order, replacing each array with a new one.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
			this.handle = stream.xdr_decode_int();
			
			this.servername = stream.xdr_decode_opaque();
			this.username = stream.xdr_decode_opaque();
			this.password = stream.xdr_decode_opaque();
	}
}
