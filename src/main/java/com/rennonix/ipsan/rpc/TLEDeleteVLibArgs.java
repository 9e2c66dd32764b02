/*
 * Serialises a handle, an id, the moveToVault int and an XML byte array, and reads them back in
 * the order they are written.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEDeleteVLibArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public int vid;
	public int moveToVault;
	public byte[] xmlData;

	public TLEDeleteVLibArgs()
	{
	}

	public TLEDeleteVLibArgs(int handle, int vid, int moveToVault, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.moveToVault = moveToVault;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		// moveToVault is encoded as a plain int after the id and before the XML bytes, and
		// xdr_decode reads it at the same point.
		xdrs.xdr_encode_int(moveToVault);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs)
			throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		moveToVault = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
