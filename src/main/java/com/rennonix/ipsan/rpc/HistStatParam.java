/*
 * Carries a historical-stat request behind a version tag. Encode writes the tag and then, only for
 * version 1, the version-1 parameters. Decode reads the tag first and uses it to choose which body
 * to read, so sender and receiver must share the tag values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HistStatParam implements XDRType,Serializable
{
	public HistStatParamVersion paramVersion;
	public HistStatParamVersion1 version1;
	
	public HistStatParam()
	{
		this.paramVersion = new HistStatParamVersion();
		this.version1 = new HistStatParamVersion1();
	}
	
	public void xdr_encode(XDRStream xdrs) 
	{
		this.paramVersion.xdr_encode(xdrs);
		switch(this.paramVersion.value)
		{
		case HistStatParamVersion.HIST_STAT_PARAM_VERSION_1:
			this.version1.xdr_encode(xdrs);
			break;
		default:
			break;
		}
	}
		
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.paramVersion = new HistStatParamVersion();
		this.paramVersion.xdr_decode(xdrs);
		switch(this.paramVersion.value)
		{
		case HistStatParamVersion.HIST_STAT_PARAM_VERSION_1:
			this.version1 = new HistStatParamVersion1();
			this.version1.xdr_decode(xdrs);
			break;
		default:
			// An unrecognised tag reads nothing more, and version1 keeps its previous contents.
			break;
		}
	}
}
