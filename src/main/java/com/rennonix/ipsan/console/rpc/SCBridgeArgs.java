/*
 * Identifies one bridge for a console request by a connection handle and a bridge name sent as
 * exactly 128 chars. Encode and decode handle the same two fields in the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Arguments identifying a bridge.
 */
public class SCBridgeArgs implements XDRType, Serializable {
    /** The connection handle returned by <code>scConnect</code> */
    public int  scHandle;
    /** Name of the bridge */
    public char bridgeName[] = new char[128];

	/**
	 * Leaves bridgeName at 128 chars so a default instance can be encoded.
	 */
	public SCBridgeArgs() {}

	/**
	 * The array is stored by reference and needs at least 128 chars for encoding.
	 */
	public SCBridgeArgs(int scHandle, char[] bridgeName) {
		super();
		this.scHandle = scHandle;
		this.bridgeName = bridgeName;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.scHandle);
		
		// Unused trailing slots are sent too, so every request carries the full 128 chars.
		for (int i = 0; i < 128; i++) {
		    stream.xdr_encode_char(this.bridgeName[i]);
	    }
	}

	public void xdr_decode(XDRStream stream) throws RPCException {
			this.scHandle = stream.xdr_decode_int();
			
			// Allocates a new buffer each time rather than filling one shared with the caller.
			this.bridgeName = new char[128];
			for (int i = 0; i < 128; i++) {
			    this.bridgeName[i] = stream.xdr_decode_char();
		    }
	}

}
