/*
 * Version-1 statistics body: a StatInfo followed by a StatDataPoint, encoded and decoded back to
 * back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents version 1 statistic data.
 */
public class RealTimeStatDataVersion1 implements XDRType, Serializable
{
	public StatInfo statInfo;
	public StatDataPoint dataPoint;

	public RealTimeStatDataVersion1()
	{
		// Both parts start as new objects, so xdr_encode has non-null parts to call even on a
		// default-constructed instance.
		statInfo =  new StatInfo();
		dataPoint = new StatDataPoint();
	}

	public RealTimeStatDataVersion1(com.rennonix.ipsan.rpc.StatInfo statInfo, StatDataPoint dataPoint)
	{
		this.statInfo = statInfo;
		this.dataPoint = dataPoint;
	}

	public void xdr_encode(XDRStream stream)
	{
		statInfo.xdr_encode(stream);
		dataPoint.xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		statInfo = new StatInfo();
		statInfo.xdr_decode(stream);
		dataPoint = new StatDataPoint();
		dataPoint.xdr_decode(stream);
	}
}
