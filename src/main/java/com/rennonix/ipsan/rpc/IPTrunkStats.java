/*
 * Holds four Int64 traffic counters, bytes and packets in and out, and writes or reads them over
 * an XDRStream by handing each counter the stream in a fixed order: InBytes, InPackets, OutBytes,
 * OutPackets.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPTrunkStats implements XDRType, Serializable
{
	/**
	 * The fields start as fresh instances, so a default-constructed object has no null field to
	 * dereference when it is encoded.
	 */
	public Int64 InBytes = new Int64();
	public Int64 InPackets = new Int64();
	public Int64 OutBytes = new Int64();
	public Int64 OutPackets = new Int64();

	public IPTrunkStats()
	{
		super();
	}
	
	public IPTrunkStats( Int64 InBytes, Int64 InPackets, Int64 OutBytes, Int64 OutPackets ) 
	{
		this.InBytes = InBytes;
		this.InPackets = InPackets;
		this.OutBytes = OutBytes;
		this.OutPackets = OutPackets;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		InBytes.xdr_encode( xdrs );
		InPackets.xdr_encode( xdrs );
		OutBytes.xdr_encode( xdrs );
		OutPackets.xdr_encode( xdrs );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		// A new Int64 is created before each decode. Counters passed in through the constructor,
		// which may be shared, are then replaced rather than overwritten.
		InBytes = new Int64();
		InBytes.xdr_decode( xdrs );
		InPackets = new Int64();
		InPackets.xdr_decode( xdrs );
		OutBytes = new Int64();
		OutBytes.xdr_decode( xdrs );
		OutPackets = new Int64();
		OutPackets.xdr_decode( xdrs );
	}
}
