/*
 * Holds one record of six fields and moves them to and from an XDR stream as ints, a string and
 * one long, in a fixed order that xdr_encode and xdr_decode must keep in step.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRVitInfo implements XDRType, Serializable
{
	public int		vid;
	public int		isVit;
	public int		mediaType;
	public String	barcode;
	public long		endOfData;
	public int		isRdeActive;

	public SIRVitInfo()
	{
	}

	public SIRVitInfo(int vid, int isVit, int mediaType, String barcode, long endOfData, int isRdeActive)
	{
		this.vid = vid;
		this.isVit = isVit;
		this.mediaType = mediaType;
		this.barcode = barcode;
		this.endOfData = endOfData;
		this.isRdeActive = isRdeActive;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(isVit);
		xdrs.xdr_encode_int(mediaType);
		xdrs.xdr_encode_string(barcode);
		// endOfData is the only long field and goes through the long encoder; changing its width
		// on one side only would misalign every field read after it.
		xdrs.xdr_encode_long(endOfData);
		xdrs.xdr_encode_int(isRdeActive);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		vid = xdrs.xdr_decode_int();
		isVit = xdrs.xdr_decode_int();
		mediaType = xdrs.xdr_decode_int();
		barcode = xdrs.xdr_decode_string();
		endOfData = xdrs.xdr_decode_long();
		isRdeActive = xdrs.xdr_decode_int();
	}
}
