/*
 * Carries the settings of a remote data set, mostly integers plus three strings, and writes them
 * field by field to an XDR stream. The wire order is vid, type, serverName, serverAlias,
 * compression, encryption, then nine schedule and retry integers, with timeOfDay last. xdr_decode
 * reads in exactly this order, so reordering one method alone shifts every later field onto the
 * wrong value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RRemoteDataSet  implements XDRType , Serializable
{
	public int vid;
	public int type;
	public String serverName;
	public String serverAlias;
	public int compression;
	public int encryption;

	public int suspended;
	/**
	 * in %
	 */
	public int watermark;
	/**
	 * in %
	 */
	public int watermarkRetry;
	/**
	 * in minutes
	 */
	public int interval;
	/**
	 * 0-minutes, 1-hours, 2-days
	 */
	public int unit;
	/**
	 * in seconds
	 */
	public int timeout;
	/**
	 * in seconds
	 */
	public int retryInterval;
	public int retryCount;
	/**
	 * hh:mm:ss
	 */
	public String timeOfDay;
    
	public RRemoteDataSet()
	{ }

	/**
	 * Stores each argument as given with no range checks, so a unit outside 0 to 2 or a malformed
	 * timeOfDay reaches the wire unchanged.
	 */
	public RRemoteDataSet(int vid, int type, String serverName, String serverAlias,
				 int compression, int encryption, int suspended, int watermark,
				 int watermarkRetry, int interval, int unit, int timeout,
				 int retryInterval, int retryCount, String timeOfDay)
	{
		this.vid=vid;
		this.type=type;
		this.serverName=serverName;
		this.serverAlias=serverAlias;
		this.compression=compression;
		this.encryption=encryption;

		this.suspended=suspended;
		this.watermark=watermark;
		this.watermarkRetry=watermarkRetry;
		this.interval=interval;
		this.unit=unit;
		this.timeout=timeout;
		this.retryInterval=retryInterval;
		this.retryCount=retryCount;
		this.timeOfDay=timeOfDay;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_string(serverName);
		xdrs.xdr_encode_string(serverAlias);
		xdrs.xdr_encode_int(compression);
		xdrs.xdr_encode_int(encryption);

		xdrs.xdr_encode_int(suspended);
		xdrs.xdr_encode_int(watermark);
		xdrs.xdr_encode_int(watermarkRetry);
		xdrs.xdr_encode_int(interval);
		xdrs.xdr_encode_int(unit);
		xdrs.xdr_encode_int(timeout);
		xdrs.xdr_encode_int(retryInterval);
		xdrs.xdr_encode_int(retryCount);
		// timeOfDay is the only string after the integers and must stay last, because xdr_decode
		// reads it after retryCount.
		xdrs.xdr_encode_string(timeOfDay);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		// Fields are overwritten in place as they are read, so if a read throws partway, the
		// earlier fields already hold new values and the later ones keep old values.
		vid=xdrs.xdr_decode_int();
		type=xdrs.xdr_decode_int();
		serverName=xdrs.xdr_decode_string();
		serverAlias=xdrs.xdr_decode_string();
		compression=xdrs.xdr_decode_int();
		encryption=xdrs.xdr_decode_int();

		suspended=xdrs.xdr_decode_int();
		watermark=xdrs.xdr_decode_int();
		watermarkRetry=xdrs.xdr_decode_int();
		interval=xdrs.xdr_decode_int();
		unit=xdrs.xdr_decode_int();
		timeout=xdrs.xdr_decode_int();
		retryInterval=xdrs.xdr_decode_int();
		retryCount=xdrs.xdr_decode_int();
		timeOfDay=xdrs.xdr_decode_string();
	}
  
}
