package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * One report of a report list: its name, then its type, creation time (seconds) and owner, in
 * that order on the wire.
 */
public class ReportList implements XDRType, Serializable
{
	public String name;
	public int type;
	public int creationTime;
	public String owner;
	public ReportList() 
	{
		 
 	}
	public ReportList(String name, int type, int creationTime, String owner)
	{
		this.name = name;
		this.type = type;
		this.creationTime = creationTime;
		this.owner = owner;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_string(name);
		 xdrs.xdr_encode_int(type);
		 xdrs.xdr_encode_int(creationTime);
		 xdrs.xdr_encode_string(owner);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		name = xdrs.xdr_decode_string();
		type = xdrs.xdr_decode_int();
		creationTime = xdrs.xdr_decode_int();
		owner = xdrs.xdr_decode_string();
	}
}
