/*
 * Moves the arguments for a drive assignment across an XDRStream: seven ints and an XML byte
 * array. xdr_encode writes the ints in declaration order and puts the bytes last. xdr_decode reads
 * the same sequence back into this object's fields, so the two methods must keep an identical
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEAssignACSLSPDriveArgs implements XDRType, java.io.Serializable
{
	public int handle;
	public int pLibVid;
	public int pDriveVid;
	public int acsID;
	public int lsmID;
	public int panelID;
	public int deviceID;
	public byte[] xmlData;

	public TLEAssignACSLSPDriveArgs()
	{
	}

	public TLEAssignACSLSPDriveArgs(
			int handle,
			int pLibVid,
			int pDriveVid,
			int acsID, 
			int lsmID, 
			int panelID, 
			int deviceID, 
			byte[] xmlData)
	{
		this.handle = handle;
		this.pLibVid = pLibVid;
		this.pDriveVid = pDriveVid;
		this.acsID = acsID;
		this.lsmID = lsmID;
		this.panelID = panelID;
		this.deviceID = deviceID;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		// The four location numbers follow the handle and the two ids. Moving any of these calls
		// shifts every later value read by the peer.
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(pLibVid);
		xdrs.xdr_encode_int(pDriveVid);
		xdrs.xdr_encode_int(acsID);
		xdrs.xdr_encode_int(lsmID);
		xdrs.xdr_encode_int(panelID);
		xdrs.xdr_encode_int(deviceID);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs)
			throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		pLibVid = xdrs.xdr_decode_int();
		pDriveVid = xdrs.xdr_decode_int();
		acsID = xdrs.xdr_decode_int();
		lsmID = xdrs.xdr_decode_int();
		panelID = xdrs.xdr_decode_int();
		deviceID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
