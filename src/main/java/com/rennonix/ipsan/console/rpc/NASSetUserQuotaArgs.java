/*
 * Serializes a quota update: handle and vid as ints, the username as opaque bytes, then the soft
 * and hard quotas as ints.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetUserQuotaArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;
	public byte username[];
	public int softQuota;
	public int hardQuota;

	public NASSetUserQuotaArgs() {
	}

	public NASSetUserQuotaArgs(int handle, int vid, byte username[],
			int softQuota, int hardQuota) {
		this.handle = handle;
		this.vid = vid;
		this.username = username;
		this.softQuota = softQuota;
		this.hardQuota = hardQuota;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		s.xdr_encode_int(this.vid);
		// The variable-length username sits between fixed ints, so the two quotas can only be read
		// after it is fully consumed, and this order must match xdr_decode exactly.
		s.xdr_encode_opaque(this.username);
		s.xdr_encode_int(this.softQuota);
		s.xdr_encode_int(this.hardQuota);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.vid = s.xdr_decode_int();
		this.username = s.xdr_decode_opaque();
		this.softQuota = s.xdr_decode_int();
		this.hardQuota = s.xdr_decode_int();
	}
}
