/*
 * Serialises a request made of a handle, a library id, a counted list of BarcodeList entries and a
 * source CategoryInfo. Each nested object encodes and decodes itself on the same stream. The wire
 * order is therefore handle, id, count, entries, then category.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEAssignPTapesToVTLCategoryArgs implements XDRType,
		java.io.Serializable 
{
	public int handle;
	public int pLibraryID;
	public BarcodeList[] list;
	/**
	 * Initialised so that an object built with the no-arg constructor has a category to encode;
	 * xdr_decode replaces it with a fresh instance anyway.
	 */
	public CategoryInfo sourceCategory = new CategoryInfo();

	public TLEAssignPTapesToVTLCategoryArgs() 
	{
	}

	public TLEAssignPTapesToVTLCategoryArgs(int handle, int pLibraryID,
			BarcodeList[] list, CategoryInfo sourceCategory) 
	{
		this.handle = handle;
		this.pLibraryID = pLibraryID;
		this.list = list;
		this.sourceCategory = sourceCategory;
	}

	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(pLibraryID);
		// The count precedes the entries so the reader knows how many BarcodeList objects to read.
		// list must not be null; an empty array writes just a zero.
		xdrs.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; ++i) 
		{
			list[i].xdr_encode(xdrs);
		}
		sourceCategory.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		handle = xdrs.xdr_decode_int();
		pLibraryID = xdrs.xdr_decode_int();
		// A count of zero or below skips the loop and leaves list as an empty array.
		int count = xdrs.xdr_decode_int();
		java.util.ArrayList<BarcodeList> items = new java.util.ArrayList<BarcodeList>();
		for (int i = 0; i < count; ++i) 
		{
			BarcodeList item = new BarcodeList();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		list = items.toArray(new BarcodeList[items.size()]);
		sourceCategory = new CategoryInfo();
		sourceCategory.xdr_decode(xdrs);
	}
}
