package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Holds a single opaque name and no handle, so the whole message is one length-prefixed byte run.
 */
public class ReportList implements XDRType, Serializable
{
	public byte[] name;
	public ReportList() 
	{
		 
 	}
	public ReportList(byte[] name)
	{
		this.name = name;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_opaque(name);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		name = xdrs.xdr_decode_opaque();
	}
}
