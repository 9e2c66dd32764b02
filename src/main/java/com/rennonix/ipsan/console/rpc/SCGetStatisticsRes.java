/*
 * Wraps an int status and a SANSTATS block as a call result. Encode writes the status, then
 * delegates to the block's encoder; decode mirrors this, creating a new SANSTATS that the block's
 * own xdr_decode then fills from the stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStatisticsRes implements XDRType, Serializable{
	public int Status; // 状态
	public SANSTATS stats = new SANSTATS();

	public SCGetStatisticsRes() {
		
	}

	public SCGetStatisticsRes(int status, SANSTATS stats) {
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
		stats = new SANSTATS();
		stats.xdr_decode(xdr);
    }

}
