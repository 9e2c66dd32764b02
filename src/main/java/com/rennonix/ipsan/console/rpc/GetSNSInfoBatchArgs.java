/*
 * Sends an int handle and an array of RPCWWPNList entries over XDR, the array as a count followed
 * by each entry, and decodes in the same order. Each entry encodes and decodes itself, so this
 * class only fixes the framing around them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSNSInfoBatchArgs implements XDRType, Serializable {
	public int handle;

	public RPCWWPNList[] list;

	public GetSNSInfoBatchArgs() {
	}

	public GetSNSInfoBatchArgs(int handle, RPCWWPNList[] list) {
		this.handle = handle;
		this.list = list;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; i++)
			list[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// A count of zero or less leaves list as an empty array.
		int count = xdrs.xdr_decode_int();
		ArrayList<RPCWWPNList> items = new ArrayList<RPCWWPNList>();
		for (int i = 0; i < count; i++) {
			RPCWWPNList item = new RPCWWPNList();
			item.xdr_decode(xdrs);
			items.add(item);
		}
		list = items.toArray(new RPCWWPNList[items.size()]);
	}

}
