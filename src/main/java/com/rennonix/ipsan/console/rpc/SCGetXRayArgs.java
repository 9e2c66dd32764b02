/*
 * Carries three ints, scHandle, type and size, as a call's arguments over an XDR stream, written
 * and read in that order. Nothing in this class checks or limits size; it is passed to the peer
 * exactly as set.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetXRayArgs implements XDRType, Serializable{
	public int scHandle;
	public int type;
	public int size;
	
	public SCGetXRayArgs() {
		
	}

	public SCGetXRayArgs(int scHandle, int type, int size) {
		super();
		this.scHandle = scHandle;
		this.type = type;
		this.size = size;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(scHandle);
		xdr.xdr_encode_int(type);
		xdr.xdr_encode_int(size);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
		scHandle = xdr.xdr_decode_int();
		type = xdr.xdr_decode_int();
		size = xdr.xdr_decode_int();
    }

}
