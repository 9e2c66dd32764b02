/*
 * Bundles a connection handle, a server name, an IPAddress and a login username and password into
 * one XDR request. The IPAddress encodes itself in the middle of the stream, between the server
 * name and the username. Both methods keep that order so its fields land between the two opaques.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.IPAddress;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBResetServer2Args implements XDRType, Serializable {
	public int    handle;
	public byte[] servername;    /* Server name */    
	/**
	 * Starts as an empty IPAddress so a default-built instance has an object to encode. The
	 * constructor replaces it with the caller's.
	 */
	public IPAddress ip = new IPAddress();
  	public byte[] username;     /* Login username */
  	public byte[] password;     /* Login password */		
	
	public SBResetServer2Args() {}

	public SBResetServer2Args(int handle,
		byte[] servername, IPAddress ip,
		byte[] username,
		byte[] password) {
		super();
		this.handle = handle;
		this.servername = servername;
		this.ip = ip;
		this.username = username;
		this.password = password;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.handle);
		stream.xdr_encode_opaque(this.servername);
				
		// Delegates to IPAddress, whose own encoding fills this position in the stream.
		ip.xdr_encode(stream);
		stream.xdr_encode_opaque(this.username);
		stream.xdr_encode_opaque(this.password);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
			this.handle = stream.xdr_decode_int();
			
			this.servername = stream.xdr_decode_opaque();
			// Creates a new IPAddress before decoding into it, so an object passed to the
			// constructor is left unchanged.
			ip = new IPAddress();
			ip.xdr_decode(stream);
			
			this.username = stream.xdr_decode_opaque();
			this.password = stream.xdr_decode_opaque();
	}
	
}
