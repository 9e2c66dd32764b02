/*
 * Version-1 request body for historical stats: a name string then a data-set index, both sent
 * positionally.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class HistStatParamVersion1 implements XDRType,Serializable
{
	public String	name;
	public int	dataSetIndex;

	public HistStatParamVersion1()
	{
	}
	
	public HistStatParamVersion1(String name, int dataSetIndex)
	{
		this.name = name;
		this.dataSetIndex = dataSetIndex;
	}
	
	public void xdr_encode(XDRStream xdrs)
	{
		// XDR carries no field tags, so this write order must match the read order in xdr_decode
		// exactly.
		xdrs.xdr_encode_string(this.name);
		xdrs.xdr_encode_int(this.dataSetIndex);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.name = xdrs.xdr_decode_string();
		this.dataSetIndex = xdrs.xdr_decode_int();
	}
}
