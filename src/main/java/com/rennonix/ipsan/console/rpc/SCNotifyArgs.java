/*
 * Carries a handle and a SANNOTE record as a call's arguments over an XDR stream. The handle int
 * is written first and the SANNOTE writes itself after it; decoding reverses this, building a new
 * SANNOTE so the one set by the constructor is replaced.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCNotifyArgs implements XDRType, Serializable{
	public int scHandle;
	public SANNOTE notify = new SANNOTE();

	public SCNotifyArgs() {
		
	}

	public SCNotifyArgs(int scHandle, SANNOTE notify) {
		super();
		this.scHandle = scHandle;
		this.notify = notify;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
		xdr.xdr_encode_int(scHandle);
		notify.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	scHandle = xdr.xdr_decode_int();
		notify = new SANNOTE();
		notify.xdr_decode(xdr);
    }

}
