/*
 * Bundles a handle, an array of SCSIAlias entries and an opaque xmlData block for the RPC layer.
 * The array is sent as its length followed by each alias's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnbindSCSIAliasArgs implements XDRType, Serializable
{
	public int handle;
	public SCSIAlias[] alias;
	public byte[] xmlData;
	
	//default constructor
	public UnbindSCSIAliasArgs() {}

	//constructor with args
	public UnbindSCSIAliasArgs(int handle, SCSIAlias[] alias, byte[] xmlData)
	{
		this.handle = handle;
		this. alias =  alias;
		this.xmlData = xmlData;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		// alias must be non-null because its length is encoded as the count.
		xdrs.xdr_encode_int(alias.length);
		for( int i = 0; i < alias.length; i++)
			alias[i].xdr_encode(xdrs);
		xdrs.xdr_encode_opaque(xmlData);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		// A zero or negative count runs no iterations and leaves alias as an empty array, after
		// which xmlData is read straight away.
		int count = xdrs.xdr_decode_int();
		List<SCSIAlias> items = new ArrayList<SCSIAlias>();
		for( int i = 0; i < count; i++)
		{
			SCSIAlias item = new SCSIAlias();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		alias = items.toArray(new SCSIAlias[items.size()]);
		xmlData = xdrs.xdr_decode_opaque();
	}
}
