/*
 * Version tag for historical-stat data, sent as one XDR int. HistStatData encodes or decodes this
 * value before anything else to decide whether a version-1 body follows; only the value 1 is
 * defined.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HistStatDataVersion implements XDRType,Serializable
{
	public int	value;
	
	public final static int	HIST_STAT_DATA_VERSION_1 = 1;
	
	public HistStatDataVersion()
	{
	}

	public HistStatDataVersion(int arg_value)
	{
		this.value = arg_value;
	}
	
	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(this.value);
	}
		
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.value = xdrs.xdr_decode_int();
	}
}
