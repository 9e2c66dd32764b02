/*
 * Returns an int status and a SANVOL record from a call over an XDR stream. The status is handled
 * first and the SANVOL's own methods handle the rest; decode makes a new SANVOL before reading, so
 * a record passed to the constructor is not modified.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolInfoRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANVOL volume = new SANVOL();
	
	public SCGetVolInfoRes() {
		
	}

	public SCGetVolInfoRes(int status, SANVOL volume) {
		super();
		Status = status;
		this.volume = volume;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		volume.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		volume = new SANVOL();
		volume.xdr_decode(xdr);
    }

}
