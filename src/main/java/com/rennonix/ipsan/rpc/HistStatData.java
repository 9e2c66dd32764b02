/*
 * Carries historical-stat data behind a version tag. Encode writes the tag and then, only when it
 * equals version 1, the version-1 body. Decode reads the tag first and uses it to choose which
 * body to read, so both sides must agree on the tag values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HistStatData implements XDRType,Serializable
{
	public HistStatDataVersion	dataVersion;
	public HistStatDataVersion1	version1;
	
	public HistStatData()
	{
		this.dataVersion = new HistStatDataVersion();
		this.version1 = new HistStatDataVersion1();
	}
	
	public void xdr_encode(XDRStream xdrs) 
	{
		this.dataVersion.xdr_encode(xdrs);
		switch(this.dataVersion.value)
		{
		case HistStatDataVersion.HIST_STAT_DATA_VERSION_1:
			this.version1.xdr_encode(xdrs);
			break;
		default:
			break;
		}
	}
		
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.dataVersion = new HistStatDataVersion();
		this.dataVersion.xdr_decode(xdrs);
		switch(this.dataVersion.value)
		{
		case HistStatDataVersion.HIST_STAT_DATA_VERSION_1:
			this.version1 = new HistStatDataVersion1();
			this.version1.xdr_decode(xdrs);
			break;
		// An unrecognised tag reads nothing further and leaves version1 holding whatever it held
		// before the decode.
		default:
			break;
		}
	}
}
