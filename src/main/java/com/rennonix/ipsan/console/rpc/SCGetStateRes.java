/*
 * Pairs an int status with a SANSTATE as a call result. The status is written first and the
 * SANSTATE encodes itself after it; on decode a fresh SANSTATE is built before its own decoder
 * runs, replacing any instance supplied through the constructor.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStateRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANSTATE state = new SANSTATE();
	
	public SCGetStateRes() {
		
	}

	public SCGetStateRes(int status, SANSTATE state) {
		super();
		Status = status;
		this.state = state;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
    	state.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
    	state = new SANSTATE();
    	state.xdr_decode(xdr);
    }

}
