/*
 * Wraps a handle, a vid and XML bytes for XDR transport: two ints followed by one opaque block,
 * written by xdr_encode and read back in the same order by xdr_decode, which replaces all three
 * public fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableBackupArgs implements XDRType, Serializable {

	public DisableBackupArgs() {
	}

	public DisableBackupArgs(int handle, int vid, byte xmlData[]) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(vid);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		vid = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int vid;
	public byte xmlData[];
}
