/*
 * Puts a version tag in front of replication settings for XDR transfer. The version1 body is
 * written or read only when the tag equals SIRREPLICATION_INFO_VERSION_1; for any other tag the
 * stream carries the tag alone.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRReplicationInfo implements XDRType, Serializable
{
	public SIRReplicationInfoVersion	infoVersion;
	public SIRReplicationInfoVersion1	version1;

	public SIRReplicationInfo()
	{
		infoVersion = new SIRReplicationInfoVersion();
		version1 = new SIRReplicationInfoVersion1();
	}

	public void xdr_encode(XDRStream xdrs)
	{
		infoVersion.xdr_encode(xdrs);
		switch (infoVersion.value)
		{
			case SIRReplicationInfoVersion.SIRREPLICATION_INFO_VERSION_1:
				version1.xdr_encode(xdrs);
				break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		infoVersion = new SIRReplicationInfoVersion();
		// A new tag object is decoded each time. version1 is replaced only for tag 1; otherwise it
		// keeps its earlier value.
		infoVersion.xdr_decode(xdrs);
		switch (infoVersion.value)
		{
			case SIRReplicationInfoVersion.SIRREPLICATION_INFO_VERSION_1:
				version1 = new SIRReplicationInfoVersion1();
				version1.xdr_decode(xdrs);
				break;
		}
	}
}
