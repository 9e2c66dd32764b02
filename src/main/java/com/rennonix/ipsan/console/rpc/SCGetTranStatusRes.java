/*
 * Returns an int status and a SANTRANSTATS block from a call, with the same field types and wire
 * order as SCGetTestStatusRes. Decode reads the status, then creates a new SANTRANSTATS and lets
 * it read its own fields from the stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTranStatusRes implements XDRType, Serializable{
	public int Status; //	状态
	public SANTRANSTATS stats = new SANTRANSTATS();

	public SCGetTranStatusRes() {
		
	}

	public SCGetTranStatusRes(int status, SANTRANSTATS stats) {
		super();
		Status = status;
		this.stats = stats;
	}
	
	/** Serialises this object into an XDR stream. */
    @Override
    public void xdr_encode(XDRStream xdr)
    {
    	xdr.xdr_encode_int(Status);
		stats.xdr_encode(xdr);
    }
    
    /** Unserialises this object from an XDR stream. */
    @Override
    public void xdr_decode(XDRStream xdr)
        throws RPCException
    {
    	Status = xdr.xdr_decode_int();
		stats = new SANTRANSTATS();
		stats.xdr_decode(xdr);
    }

}
