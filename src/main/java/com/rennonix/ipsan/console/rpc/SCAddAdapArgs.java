/*
 * Asks for a virtual host adapter to be created on a named bridge by sending a connection handle,
 * a 128-char bridge name and then a full SANvHA record. The nested record is encoded and decoded
 * in place at the end, so its seven ints follow the name directly.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCAddAdapArgs implements XDRType, Serializable {
	/** The connection handle returned by scConnect */
	public int scHandle;
	/** Name of the bridge */
	public char bridgeName[] = new char[128];
	/** Structure to be created */
	public SANvHA adapter = new SANvHA();

	public SCAddAdapArgs() {}

	public SCAddAdapArgs(int scHandle, char[] bridgeName, SANvHA adapter) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
		this.adapter = adapter;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		
		// Exactly 128 chars. A shorter bridgeName throws, and a longer one is cut off.
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.bridgeName[i]);
	    }
		
		// The adapter's own xdr_encode appends its seven ints after the name chars.
		adapter.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
			this.scHandle = stream.xdr_decode_int();
			
			this.bridgeName = new char[128];
			for (int i = 0; i < 128; i++) {
			    this.bridgeName[i] = stream.xdr_decode_char();
		    }
			
			// Decodes into a new SANvHA, leaving any adapter passed to the constructor untouched.
			this.adapter = new SANvHA();
			this.adapter.xdr_decode(stream);
	}
}
