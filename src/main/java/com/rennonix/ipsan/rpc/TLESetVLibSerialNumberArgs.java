/*
 * Marshals a vid and a serial string as one XDR int followed by one XDR string. xdr_decode
 * overwrites both fields in the same order that xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLESetVLibSerialNumberArgs implements XDRType, Serializable {
	public int vid;
	public String serial;

	public TLESetVLibSerialNumberArgs() {
	}

	public TLESetVLibSerialNumberArgs(int vid, String serial) {
		this.vid = vid;
		this.serial = serial;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_string(serial);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		vid = xdrs.xdr_decode_int();
		serial = xdrs.xdr_decode_string();
	}

}
