/*
 * Serialises statistics as a version-tagged union. The version int is written first, and the
 * version-1 body follows only when that int equals REAL_TIME_STAT_DATA_VERSION_1.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents statistics data
 */
public class RealTimeStatData implements XDRType, Serializable
{
	public RealTimeStatDataVersion dataVersion;
	public RealTimeStatDataVersion1 version1;

	public RealTimeStatData()
	{
		dataVersion = new RealTimeStatDataVersion();
		version1 = new RealTimeStatDataVersion1();
	}

	public void xdr_encode(XDRStream stream)
	{
		dataVersion.xdr_encode(stream);
		switch (dataVersion.value)
		{
		case RealTimeStatDataVersion.REAL_TIME_STAT_DATA_VERSION_1:
			version1.xdr_encode(stream);
			break;
		}
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		dataVersion = new RealTimeStatDataVersion();
		dataVersion.xdr_decode(stream);
		// For any other version nothing more is read, and version1 keeps whatever object it held
		// before this call.
		switch (dataVersion.value)
		{
		case RealTimeStatDataVersion.REAL_TIME_STAT_DATA_VERSION_1:
			version1 = new RealTimeStatDataVersion1();
			version1.xdr_decode(stream);
			break;
		}
	}
}
