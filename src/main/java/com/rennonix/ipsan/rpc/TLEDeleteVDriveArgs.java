/*
 * Serialises a handle, an id, the deleteTape int and an XML byte array, in that order, and decodes
 * them in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEDeleteVDriveArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public int vid;
	public int deleteTape;
	public byte[] xmlData;

	public TLEDeleteVDriveArgs()
	{
	}

	public TLEDeleteVDriveArgs(int handle, int vid, int deleteTape, byte[] xmlData)
	{
		this.handle = handle;
		this.vid = vid;
		this.deleteTape = deleteTape;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		// deleteTape is written as a plain int between the id and the XML bytes, and is read back
		// at the same point.
		xdrs.xdr_encode_int(deleteTape);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs)
			throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		deleteTape = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
