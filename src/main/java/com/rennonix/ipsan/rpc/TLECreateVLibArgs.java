/*
 * Moves a handle, an id and an XML byte array through an XDRStream. Decoding follows the exact
 * order used when encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECreateVLibArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public int vid;
	public byte[] xmlData;

	public TLECreateVLibArgs()
	{
	}

	public TLECreateVLibArgs(int handle,int vid,byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs)
			throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		// Reading the bytes last mirrors xdr_encode; swapping it with the ints would misread every
		// field.
		xmlData = xdrs.xdr_decode_opaque();
	}
}
