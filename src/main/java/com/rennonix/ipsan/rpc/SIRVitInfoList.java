/*
 * Prefixes a list of SIRVitInfo records with a version tag. The tag is always written or read
 * first, and the version1 list follows only when the tag is SIRVIT_INFO_LIST_VERSION_1.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRVitInfoList implements XDRType, Serializable
{
	public SIRVitInfoListVersion	listVersion;
	public SIRVitInfoListVersion1	version1;

	public SIRVitInfoList()
	{
		listVersion = new SIRVitInfoListVersion();
		version1 = new SIRVitInfoListVersion1();
	}

	public void xdr_encode(XDRStream xdrs)
	{
		listVersion.xdr_encode(xdrs);
		switch (listVersion.value)
		{
			case SIRVitInfoListVersion.SIRVIT_INFO_LIST_VERSION_1:
				version1.xdr_encode(xdrs);
				break;
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		listVersion = new SIRVitInfoListVersion();
		listVersion.xdr_decode(xdrs);
		switch (listVersion.value)
		{
			case SIRVitInfoListVersion.SIRVIT_INFO_LIST_VERSION_1:
				// For any other tag, decoding stops after the tag and version1 keeps its previous
				// contents.
				version1 = new SIRVitInfoListVersion1();
				version1.xdr_decode(xdrs);
				break;
		}
	}
}
