/*
 * Request carrying only an int handle, sent as one XDR int and read back the same way; the handle
 * is not interpreted here, only copied to and from the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeGetAffiliateTapesArgs implements XDRType, Serializable {
	public int handle;

	public MNodeGetAffiliateTapesArgs() {
	}

	public MNodeGetAffiliateTapesArgs(int handle) {
		this.handle = handle;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
	}
}
