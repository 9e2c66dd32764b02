/*
 * Serialises a handle and a counted list of Barcode objects. Each Barcode writes and reads its own
 * fields on the shared stream, immediately after the count.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECheckBarcodeStatusArgs implements XDRType, java.io.Serializable 
{
	public int handle;
	public Barcode[] list;

	public TLECheckBarcodeStatusArgs()
	{
	}

	public TLECheckBarcodeStatusArgs(int handle, Barcode[] list)
	{
		this.handle = handle;
		this.list = list;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		// The element count is written before the elements so that xdr_decode can size its loop.
		// list and every entry in it must be non-null.
		xdrs.xdr_encode_int(list.length);
		for (int i=0; i<list.length; ++i)
		{
			list[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<Barcode> items = new java.util.ArrayList<Barcode>();
		for (int i=0; i<count; ++i)
		{
			// A new Barcode is created for each entry and fills itself from the stream, so entries
			// are read back in the order they were written.
			Barcode item = new Barcode();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		list = items.toArray(new Barcode[items.size()]);
	}
}
