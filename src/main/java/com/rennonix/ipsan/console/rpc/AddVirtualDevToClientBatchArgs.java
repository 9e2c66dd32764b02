/*
 * Sends one cid with many vid values in a single call. After handle and cid, xdr_encode writes the
 * array length and each vid as an int, then xmlData. xdr_decode reads the count, collects that
 * many ints and rebuilds the int array before reading xmlData.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddVirtualDevToClientBatchArgs implements XDRType, Serializable {
	public int handle;

	public int cid;

	public int[] vid;

	public byte[] xmlData;

	public AddVirtualDevToClientBatchArgs() {
	}

	public AddVirtualDevToClientBatchArgs(int handle, int cid, int[] vid,
			byte[] xmlData) {
		this.handle = handle;
		this.cid = cid;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(cid);
		xs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; i++) {
			xs.xdr_encode_int(vid[i]);
		}
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.cid = xs.xdr_decode_int();
		// Masked into a long so a count with the top bit set stays positive; for example -2
		// becomes 4294967294.
		long count = xs.xdr_decode_int() & 0xFFFFFFFFL;
		List<Integer> items = new ArrayList<Integer>();
		for (long i = 0; i < count; i++) {
			items.add(Integer.valueOf(xs.xdr_decode_int()));
		}
		// Values are boxed into the list while reading and copied into a primitive array once the
		// count is used up; three ints read give an array of length 3.
		this.vid = new int[items.size()];
		for (int i = 0; i < vid.length; i++) {
			vid[i] = items.get(i).intValue();
		}
		this.xmlData = xs.xdr_decode_opaque();
	}

}
