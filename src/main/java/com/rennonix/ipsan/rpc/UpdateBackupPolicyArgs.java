/*
 * Sends the handle, isGroupID and id ints followed by an opaque xmlData block as one RPC argument,
 * in the same order for encode and decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateBackupPolicyArgs implements XDRType, Serializable
{

	public int handle;
	/**
	 * isGroupID is an int, not a boolean, and is passed through unchanged; this class gives no
	 * meaning to its value or to how it relates to id.
	 */
	public int isGroupID;
	public int id;
	public byte[] xmlData;
	
	//default constructor
	public UpdateBackupPolicyArgs() {}

	//constructor with args
	public UpdateBackupPolicyArgs(int handle, int isGroupID, int id, byte[] xmlData)
	{
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isGroupID);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		isGroupID = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
