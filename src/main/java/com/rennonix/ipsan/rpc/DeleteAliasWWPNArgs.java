/*
 * Marshals a handle, a fixed 8-byte wwpn, a counted RPCWWPNList array and XML bytes, in that order
 * on both sides.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DeleteAliasWWPNArgs implements XDRType, Serializable {

	public DeleteAliasWWPNArgs() {
		wwpn = new byte[8];
	}

	public DeleteAliasWWPNArgs(int handle, byte wwpn[], RPCWWPNList list[], byte xmlData[]) {
		this.handle = handle;
		this.wwpn = wwpn;
		this.list = list;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		// Both sides use width 8, which keeps wwpn's size agreed between encoder and decoder; list
		// must be non-null before encoding, since its length is read next.
		x.xdr_encode_opaque(wwpn, 8);
		x.xdr_encode_int(list.length);
		for (int i = 0; i < list.length; i++) {
			list[i].xdr_encode(x);
		}
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		wwpn = x.xdr_decode_opaque(8);
		// The count read here sizes the array: 3 yields three fresh entries decoded back to back,
		// and a negative count throws on allocation.
		int i = x.xdr_decode_int();
		list = new RPCWWPNList[i];
		for (int j = 0; j < list.length; j++) {
			list[j] = new RPCWWPNList();
			list[j].xdr_decode(x);
		}

		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public byte wwpn[];
	public RPCWWPNList list[];
	public byte xmlData[];
}
