/*
 * Request pairing a handle with a fixed 12-byte serial number, sent as one int followed by 12
 * opaque bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVIDBySerialNoArgs implements XDRType, Serializable {
	public GetVIDBySerialNoArgs() {
		// Starts with a 12-byte buffer so that an instance built this way can be encoded at once.
		serialNo = new byte[12];
	}

	public GetVIDBySerialNoArgs(int handle, byte[] serialNo) {
		this.handle = handle;
		this.serialNo = serialNo;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(serialNo, 12);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// The length is fixed at 12 and not read from the stream, so both sides must agree on it.
		serialNo = xdrs.xdr_decode_opaque(12);
	}

	public int handle;

	public byte serialNo[];
}
