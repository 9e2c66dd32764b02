/*
 * Encodes a handle, a virtualID, an allowPDevOffline value and XML bytes as three XDR ints
 * followed by one opaque, and decodes the same sequence back into the fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveMirrorArgs implements XDRType, Serializable
{
	public int handle;
	public int virtualID;
	/**
	 * An int rather than a boolean, so any value is sent as given; nothing here attaches meaning
	 * to particular values.
	 */
	public int allowPDevOffline;
	public byte[] xmlData;
	public RemoveMirrorArgs() 
	{
		 
 	}
	public RemoveMirrorArgs(int handle,int virtualID,int allowPDevOffline,byte[] xmlData)
	{
		this.handle = handle;
		this.virtualID = virtualID;
		this.allowPDevOffline = allowPDevOffline;
		this.xmlData = xmlData;
 	}
	 /**
	  * Wire order is handle, virtualID, allowPDevOffline, xmlData; xdr_decode reads in that order.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(virtualID);
		 xdrs.xdr_encode_int(allowPDevOffline);
		 xdrs.xdr_encode_opaque(xmlData);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		virtualID = xdrs.xdr_decode_int();
		allowPDevOffline = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
