/*
 * Identifies one disk on the wire by two strings, fsid then pageFaGuid, which encode and decode
 * handle in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IPStorDisk implements XDRType,Serializable
{
	public String	fsid;
	public String	pageFaGuid;
	
	public IPStorDisk()
	{
	}
	
	public IPStorDisk(String fsid, String pageFaGuid)
	{
		this.fsid = fsid;
		this.pageFaGuid = pageFaGuid;
	}
	
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_string(this.fsid);
		xdrs.xdr_encode_string(this.pageFaGuid);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		this.fsid = xdrs.xdr_decode_string();
		this.pageFaGuid = xdrs.xdr_decode_string();
	}
}
