/*
 * Sends a handle, a tvid, a timestamp and a block of XML bytes as one RPC argument: three XDR ints
 * followed by one opaque field, with decode mirroring encode field for field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemapTimeViewArgs implements XDRType, Serializable
{
	public int handle;
	public int tvid;
	/**
	 * Carried as a signed 32-bit XDR int.
	 */
	public int timestamp;
	public byte[] xmlData;
	public RemapTimeViewArgs() 
	{
		 
 	}
	public RemapTimeViewArgs(int handle,int tvid,int timestamp,byte[] xmlData)
	{
		this.handle = handle;
		this.tvid = tvid;
		this.timestamp = timestamp;
		this.xmlData = xmlData;
 	}
	 /**
	  * The opaque comes last, after the three ints, and xdr_decode relies on that position.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(tvid);
		 xdrs.xdr_encode_int(timestamp);
		 xdrs.xdr_encode_opaque(xmlData);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		tvid = xdrs.xdr_decode_int();
		timestamp = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
