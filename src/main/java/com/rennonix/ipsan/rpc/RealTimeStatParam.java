/*
 * Carries a statistics parameter as a version-tagged union in the same way as RealTimeStatData. A
 * RealTimeStatParamVersion tag comes first, and the RealTimeStatParamVersion1 body follows only
 * when the tag matches REAL_TIME_STAT_PARAM_VERSION_1.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents statistic parameter.
 */
public class RealTimeStatParam implements XDRType, Serializable
{
	public RealTimeStatParamVersion paramVersion;
	public RealTimeStatParamVersion1 version1;

	public RealTimeStatParam()
	{
		paramVersion = new RealTimeStatParamVersion();
		version1 = new RealTimeStatParamVersion1();
	}

	public void xdr_encode(XDRStream stream)
	{
		paramVersion.xdr_encode(stream);
		switch (paramVersion.value)
		{
		case RealTimeStatParamVersion.REAL_TIME_STAT_PARAM_VERSION_1:
			version1.xdr_encode(stream);
			break;
		}
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		paramVersion = new RealTimeStatParamVersion();
		paramVersion.xdr_decode(stream);
		// Unmatched versions read no body and leave version1 holding the object it had before this
		// call.
		switch (paramVersion.value)
		{
		case RealTimeStatParamVersion.REAL_TIME_STAT_PARAM_VERSION_1:
			version1 = new RealTimeStatParamVersion1();
			version1.xdr_decode(stream);
			break;
		}
	}
}
