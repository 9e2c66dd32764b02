/*
 * Reply to an IPMI power-management call: an int message code followed by a result string, written
 * and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPMIPowerManagementRes implements XDRType,Serializable
{
	public int	msgCode;
	public String	result;
	
	public IPMIPowerManagementRes()
	{
	}
	
	public IPMIPowerManagementRes(int	msgCode, String result)
	{
		this.msgCode = msgCode;
		this.result = result;
	}
	
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_string(this.result);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.msgCode = xdrs.xdr_decode_int();
		this.result = xdrs.xdr_decode_string();
	}
}
