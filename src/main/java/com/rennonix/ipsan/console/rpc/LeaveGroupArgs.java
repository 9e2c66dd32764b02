/*
 * Encodes handle and gid, then vid as a counted int array, then force and the xmlData opaque.
 * xdr_decode reads the same sequence and rebuilds vid from the count it receives.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class LeaveGroupArgs implements XDRType, Serializable {
	public int handle;
	public int gid;
	public int[] vid;
	public int force;
	public byte[] xmlData;
	public LeaveGroupArgs() {	}
	public LeaveGroupArgs(
		int handle,
		int gid,
		int[] vid,
		int force,
		byte[] xmlData
	) {
		this.handle = handle;
		this.gid = gid;
		this.vid = vid;
		this.force = force;
		this.xmlData = xmlData;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(gid);

		// For vid {4} the stream gets 1, then 4, before force. An empty array sends only the 0
		// count, and a null vid throws NullPointerException here.
		rs.xdr_encode_int(vid.length);
		for (int i = 0; i < vid.length; i++) {
			rs.xdr_encode_int(vid[i]);
		}

		rs.xdr_encode_int(force);
		rs.xdr_encode_opaque(xmlData);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		gid = rs.xdr_decode_int();

		int N_vid = rs.xdr_decode_int();
		// A fresh array, sized by the decoded count, replaces whatever vid held before. A negative
		// count throws NegativeArraySizeException.
		vid = new int[N_vid];
		for (int i = 0; i < vid.length; i++) {
			vid[i] = rs.xdr_decode_int();
		}

		force = rs.xdr_decode_int();
		xmlData = rs.xdr_decode_opaque();
	}
}
