/*
 * Wraps the single int version tag that RealTimeStatData writes ahead of its body and switches on;
 * REAL_TIME_STAT_DATA_VERSION_1, equal to 1, selects the version-1 layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents real time statistic data version.
 */
public class RealTimeStatDataVersion implements XDRType, Serializable
{
	public int value;
	static public final int REAL_TIME_STAT_DATA_VERSION_1 = 1;
	public RealTimeStatDataVersion()
	{
	}

	public RealTimeStatDataVersion(int arg_value)
	{
		value = arg_value;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		value = stream.xdr_decode_int();
	}
}
