/*
 * Carries a handle, a vid and an opaque xmlData block for one RPC call; xdr_encode writes them in
 * that order and xdr_decode reads them the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UpdateHotZonePolicyArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	public byte[] xmlData;
	
	//default constructor
	public UpdateHotZonePolicyArgs() {}

	//constructor with args
	public UpdateHotZonePolicyArgs(int handle, int vid, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		// The array reference is stored as given, so later changes to the caller's array show up
		// in the next encode.
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
