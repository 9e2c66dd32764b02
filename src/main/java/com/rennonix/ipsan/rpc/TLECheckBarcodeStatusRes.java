/*
 * Carries a message code and a counted list of BarcodeStatus entries for a reply. Each entry
 * encodes and decodes itself on the same stream, immediately after the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECheckBarcodeStatusRes implements XDRType, java.io.Serializable
{
	public int msgCode;
	public BarcodeStatus[] list;

	public TLECheckBarcodeStatusRes()
	{
	}

	public TLECheckBarcodeStatusRes(int msgCode, BarcodeStatus[] list)
	{
		this.msgCode = msgCode;
		this.list = list;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(msgCode);
		// The length precedes the entries. An empty list sends only the code and a zero, while a
		// null list throws before the count is written.
		xdrs.xdr_encode_int(list.length);
		for (int i=0; i<list.length; ++i)
		{
			list[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException 
	{
		msgCode = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<BarcodeStatus> items = new java.util.ArrayList<BarcodeStatus>();
		for (int i=0; i<count; ++i)
		{
			// Each entry is a fresh object decoded in place. A count of zero or less leaves list
			// empty.
			BarcodeStatus item = new BarcodeStatus();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		list = items.toArray(new BarcodeStatus[items.size()]);
	}
}
