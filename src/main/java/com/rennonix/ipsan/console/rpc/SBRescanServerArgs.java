/*
 * Names one server to rescan by a connection handle and its name as a byte array, and sends the
 * pair as an int followed by a length-carrying opaque.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBRescanServerArgs implements XDRType, Serializable {
	public int    handle;         /* Connection handle */
	public byte[] servername;     /* Server name */  	
	
	public SBRescanServerArgs() {}

	public SBRescanServerArgs(int handle,
		byte[] servername) {
		super();
		this.handle = handle;
		this.servername = servername;
	}

	/**
	 * Two fields on the wire: handle first, then name.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.handle);
		stream.xdr_encode_opaque(this.servername);
				
	}

	/**
	 * Reads the fields back in the order xdr_encode wrote them.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
			this.handle = stream.xdr_decode_int();
			
			this.servername = stream.xdr_decode_opaque();
	}
	
}
