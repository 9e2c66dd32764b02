/*
 * Wraps one sensor name string for RPC transfer, encoded and decoded as a single XDR string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPMISensor implements XDRType,Serializable
{
	public String	sensor;
	
	public IPMISensor()
	{
	}
	
	public IPMISensor(String sensor)
	{
		this.sensor = sensor;
	}
	
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_string(this.sensor);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.sensor = xdrs.xdr_decode_string();
	}
}
