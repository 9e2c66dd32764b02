/*
 * Wraps one IPTrunkStats sample with four integer header fields. It serializes them as four XDR
 * ints followed by the nested counters, with no length or tag in between, so encode and decode
 * must keep the same field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPTrunkStatsData implements XDRType, Serializable
{
	public int groupNum;
	public int adapterNum;
	public int timestamp;
	public int status;	
	/**
	 * Starts non-null so a default instance can be encoded.
	 */
	public IPTrunkStats stats = new IPTrunkStats();	

	public IPTrunkStatsData()
	{
		super();
	}
	
	public IPTrunkStatsData( int groupNum, int adapterNum, int timestamp, int status, IPTrunkStats stats ) 
	{
		this.groupNum =  groupNum;
		this.adapterNum = adapterNum;
		this.timestamp = timestamp;
		this.status = status;
		this.stats = stats;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( groupNum );
		xdrs.xdr_encode_int( adapterNum );
		xdrs.xdr_encode_int( timestamp );
		xdrs.xdr_encode_int( status );
		stats.xdr_encode( xdrs );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		groupNum = xdrs.xdr_decode_int();
		adapterNum = xdrs.xdr_decode_int();
		timestamp = xdrs.xdr_decode_int();
		status = xdrs.xdr_decode_int();
		// Decodes into a fresh object, so any IPTrunkStats passed to the constructor is left
		// untouched.
		stats = new IPTrunkStats();
		stats.xdr_decode( xdrs );
	}
}
