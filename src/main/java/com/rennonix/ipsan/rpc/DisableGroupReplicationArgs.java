/*
 * Carries a handle, a gid, a force int and XML bytes. Encoding writes int, int, int, opaque, and
 * decoding mirrors it field by field, so adding a field means inserting matching calls at the same
 * position in both methods.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableGroupReplicationArgs implements XDRType, Serializable {

	public DisableGroupReplicationArgs() {
	}

	public DisableGroupReplicationArgs(int handle, int gid, int force, byte xmlData[]) {
		this.handle = handle;
		this.gid = gid;
		this.force = force;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(gid);
		x.xdr_encode_int(force);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		gid = x.xdr_decode_int();
		force = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int gid;
	public int force;
	public byte xmlData[];
}
