/*
 * Carries two ints, scHandle and mode, as a call's arguments over an XDR stream, handle first in
 * both directions; it has the same wire layout as SCGetStatusArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCRescanArgs implements XDRType, Serializable{
	public int scHandle;
	public int mode;

	public SCRescanArgs() {
	
	}

	public SCRescanArgs(int scHandle, int mode) {
		super();
		this.scHandle = scHandle;
		this.mode = mode;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(scHandle);
		xdr.xdr_encode_int(mode);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	// Reads the handle before mode to match the write order in xdr_encode.
    	scHandle = xdr.xdr_decode_int();
		mode = xdr.xdr_decode_int();
    }

}
