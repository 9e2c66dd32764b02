/*
 * Serializes a handle, an opaque data block and three int flags, flagSMB, flagNFS and flagQUOTA,
 * in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASSetXMLConfigArgs implements XDRType, java.io.Serializable {
	public int handle;
	public byte data[];
	/**
	 * Plain ints as sent, and nothing here limits them to zero or one.
	 */
	public int flagSMB;
	public int flagNFS;
	public int flagQUOTA;

	public NASSetXMLConfigArgs() {
	}

	public NASSetXMLConfigArgs(int handle, byte data[], int flagSMB,
			int flagNFS, int flagQUOTA) {
		this.handle = handle;
		this.data = data;
		this.flagSMB = flagSMB;
		this.flagNFS = flagNFS;
		this.flagQUOTA = flagQUOTA;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.handle);
		// The opaque data comes before the flags, so a decoder must consume it fully before it can
		// reach flagSMB, flagNFS and flagQUOTA.
		s.xdr_encode_opaque(this.data);
		s.xdr_encode_int(this.flagSMB);
		s.xdr_encode_int(this.flagNFS);
		s.xdr_encode_int(this.flagQUOTA);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.handle = s.xdr_decode_int();
		this.data = s.xdr_decode_opaque();
		this.flagSMB = s.xdr_decode_int();
		this.flagNFS = s.xdr_decode_int();
		this.flagQUOTA = s.xdr_decode_int();
	}
}
