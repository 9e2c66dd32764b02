/*
 * Carries two ints, scHandle and mode, as a call's arguments over an XDR stream. They go out and
 * come back in that order, handle first, so swapping the two lines in only one of xdr_encode or
 * xdr_decode would make each side read the other's value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatusArgs implements XDRType, Serializable{
	public int scHandle;
	public int mode;
	
	public SCGetStatusArgs() {
		
	}
	
	public SCGetStatusArgs(int scHandle, int mode) {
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
    	scHandle = xdr.xdr_decode_int();
		mode = xdr.xdr_decode_int();
    }

}
