package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Carries only scHandle: one int is encoded, and decode reads exactly one int.
 */
public class SCGetTranStatusArgs implements XDRType, Serializable{
	public int scHandle;

	public SCGetTranStatusArgs() {
		
	}

	public SCGetTranStatusArgs(int scHandle) {
		super();
		this.scHandle = scHandle;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(scHandle);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	scHandle = xdr.xdr_decode_int();
    }

}
