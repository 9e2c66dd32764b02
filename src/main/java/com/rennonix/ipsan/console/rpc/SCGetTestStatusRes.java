/*
 * Pairs an int status with a SANTRANSTATS block as a call result, the same shape as the other
 * status-plus-record results. The status goes first; the block's own xdr_encode and xdr_decode
 * handle everything after it, with decode building a new SANTRANSTATS to fill.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTestStatusRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANTRANSTATS stats = new SANTRANSTATS();

	public SCGetTestStatusRes() {
		
	}

	public SCGetTestStatusRes(int status, SANTRANSTATS stats) {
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
