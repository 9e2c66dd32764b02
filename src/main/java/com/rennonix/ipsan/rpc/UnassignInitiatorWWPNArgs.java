/*
 * Carries a handle, a variable-length list of RPCWWPNList entries and an opaque xmlData block. The
 * list is framed as a count followed by each entry, and xmlData follows the last entry.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnassignInitiatorWWPNArgs implements XDRType, Serializable
{
	public int handle;
	public RPCWWPNList[] list;
	public byte[] xmlData;
	
	//default constructor
	public UnassignInitiatorWWPNArgs() {}

	//constructor with args
	public UnassignInitiatorWWPNArgs(int handle, RPCWWPNList[] list, byte[] xmlData)
	{
		this.handle = handle;
		this.list = list;
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		// list must be non-null; its length becomes the count that tells decode how many entries
		// to read.
		xdrs.xdr_encode_int(list.length);
		for( int i = 0; i < list.length; i++)
			list[i].xdr_encode(xdrs);
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		int count = xdrs.xdr_decode_int();
		List<RPCWWPNList> items = new ArrayList<RPCWWPNList>();
		for( int i = 0; i < count; i++)
		{
			RPCWWPNList item = new RPCWWPNList();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		list = items.toArray(new RPCWWPNList[items.size()]);
		// xmlData is read only after all count entries are consumed; for example, a count of 3
		// means three RPCWWPNList decodes happen before this line.
		xmlData = xdrs.xdr_decode_opaque();
	}
}
