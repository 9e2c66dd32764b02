package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Handle, isGroupID, id, then the XML data, as for AddReplicaArgs. Encode and decode must keep
 * this order. A null xmlData goes out as an empty opaque.
 */
public class RemoveReplicaArgs implements XDRType, Serializable
{
	public int handle;
	public int isGroupID;
	public int id;
	public byte[] xmlData;
	public RemoveReplicaArgs() 
	{
		 
 	}
	public RemoveReplicaArgs(int handle,int id)
	{
		this.handle = handle;
		this.id = id;
 	}
	public RemoveReplicaArgs(int handle, int isGroupID, int id, byte[] xmlData)
	{
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(isGroupID);
		 xdrs.xdr_encode_int(id);
		 xdrs.xdr_encode_opaque(xmlData);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		isGroupID = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
