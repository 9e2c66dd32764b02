/*
 * Bundles a handle, a fixed-size wwpn, a counted array of RPCWWPNList entries and an XML byte
 * block for one RPC call. Encoding writes a count ahead of the array elements. Decoding reads that
 * count to rebuild the array before it reads the trailing XML.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddAliasWWPNArgs implements XDRType, Serializable
{
	public int handle;
	public byte[] wwpn = new byte[8];//typedef opaque wwpn[8];
	public RPCWWPNList[] list;
	public byte[] xmlData;

	public AddAliasWWPNArgs() {}

	public AddAliasWWPNArgs(int handle, byte[] wwpn, RPCWWPNList[] list, byte[] xmlData) {
		this.handle = handle;
		this.wwpn = wwpn;
		this.list = list;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(wwpn, 8);
		// list must be non-null. An empty array writes a count of 0 and no elements, and two
		// entries write 2 followed by both records.
		xdrs.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; i++)
		{
			list[i].xdr_encode(xdrs);
		}
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		wwpn = xdrs.xdr_decode_opaque(8);
		int count = xdrs.xdr_decode_int();
		List<RPCWWPNList> decoded = new ArrayList<RPCWWPNList>();
		for (int i = 0; i < count; i++)
		{
			RPCWWPNList item = new RPCWWPNList();
			item.xdr_decode(xdrs);
			decoded.add(item);
		}
		list = decoded.toArray(new RPCWWPNList[decoded.size()]);
		xmlData = xdrs.xdr_decode_opaque();
	}
}
