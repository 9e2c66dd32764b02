/*
 * Gathers the handle, vid and cid ints plus an opaque xmlData block into one RPC argument; the
 * three ints go first and xmlData last in both encode and decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class UnassignFCDeviceArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	public int cid;
	public byte[] xmlData;
	
	//default constructor
	public UnassignFCDeviceArgs() {}

	//constructor with args
	public UnassignFCDeviceArgs(int handle, int vid, int cid, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.cid = cid;
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(cid);
		// xmlData is sent as raw bytes; no XML parsing or charset handling happens in this class.
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		cid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
