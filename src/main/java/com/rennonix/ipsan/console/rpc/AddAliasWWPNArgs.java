/*
 * Packs an alias request for the XDR stream: an int handle, an eight-byte wwpn, a counted array of
 * RPCWWPNList entries that each encode themselves, then xmlData. Decoding mirrors encoding step
 * for step.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.ipsan.rpc.RPCWWPNList;
import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddAliasWWPNArgs implements XDRType, Serializable {
	public int handle;

	public byte[] wwpn = new byte[8];
	
	public RPCWWPNList[] list;
	
	public byte[] xmlData;
	
	public AddAliasWWPNArgs() {
	}

	public AddAliasWWPNArgs(int handle, byte[] wwpn, RPCWWPNList[] list, byte[] xmlData) {
		this.handle = handle;
		this.wwpn = wwpn;
		this.list = list;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		// The length 8 is passed explicitly here, and decode must pass the same 8.
		xs.xdr_encode_opaque(wwpn, 8);
		// The element count goes ahead of the entries so the decoder knows how many to read.
		xs.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; i++) {
			list[i].xdr_encode(xs);
		}
		xs.xdr_encode_opaque(xmlData);
		
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.wwpn = xs.xdr_decode_opaque(8);
		// Masking reads the count as unsigned: a wire value of -1 becomes 4294967295 rather than a
		// negative number that would skip the loop.
		long count = xs.xdr_decode_int() & 0xFFFFFFFFL;
		List<RPCWWPNList> items = new ArrayList<RPCWWPNList>();
		for(long i = 0; i < count; i++) {
			RPCWWPNList item = new RPCWWPNList();
			item.xdr_decode(xs);
			items.add(item);
		}
		this.list = items.toArray(new RPCWWPNList[items.size()]);
		this.xmlData = xs.xdr_decode_opaque();
	}

}
