/*
 * Sends a single fixed 128-char callerName as a call argument over an XDR stream, one char at a
 * time.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetNameArgs implements XDRType, Serializable{
	public char[] callerName = new char[128];

	public SCGetNameArgs() {
		
	}

	public SCGetNameArgs(char[] callerName) {
		super();
		this.callerName = callerName;
	}

	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		// The array must hold at least 128 chars; shorter input throws mid-write, and anything
		// beyond index 127 is dropped.
		for (int j = 0; j < 128; j++) {
			xdr.xdr_encode_char(callerName[j]);
		}
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	callerName = new char[128];
		for (int j = 0; j < 128; j++) {
			callerName[j] = xdr.xdr_decode_char();
		}
    }

}
