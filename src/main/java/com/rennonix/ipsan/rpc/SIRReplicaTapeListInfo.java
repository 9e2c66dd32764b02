/*
 * Carries a tape list behind a version tag on the XDR wire. Encoding writes the tag, then writes
 * the version1 body only when the tag is 1. Decoding reads the tag first and lets it decide
 * whether a body follows.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRReplicaTapeListInfo implements XDRType, Serializable
{
	public SIRReplicaTapeListInfoVersion	infoVersion;
	public SIRReplicaTapeListInfoVersion1	version1;

	public SIRReplicaTapeListInfo()
	{
		infoVersion = new SIRReplicaTapeListInfoVersion();
		version1 = new SIRReplicaTapeListInfoVersion1();
	}

	public void xdr_encode(XDRStream xdrs)
	{
		infoVersion.xdr_encode(xdrs);
		// Any other tag value, including the default 0, writes no body, so infoVersion.value has
		// to be 1 for the tape list to be sent.
		switch (infoVersion.value)
		{
			case SIRReplicaTapeListInfoVersion.SIRREPLICA_TAPE_LIST_INFO_VERSION_1:
				version1.xdr_encode(xdrs);
				break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		infoVersion = new SIRReplicaTapeListInfoVersion();
		infoVersion.xdr_decode(xdrs);
		// For an unrecognised tag nothing more is read, and version1 keeps whatever it held
		// before.
		switch (infoVersion.value)
		{
			case SIRReplicaTapeListInfoVersion.SIRREPLICA_TAPE_LIST_INFO_VERSION_1:
				version1 = new SIRReplicaTapeListInfoVersion1();
				version1.xdr_decode(xdrs);
				break;
		}
	}
}
