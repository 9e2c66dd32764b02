/*
 * A request that pairs a handle with a SANNOTE block: the handle first, then the note, which
 * encodes itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCNotifyArgs implements XDRType, Serializable {
	public int scHandle;
	public SANNOTE notify = new SANNOTE();

	public SCNotifyArgs() {
	}

	public SCNotifyArgs(int scHandle, SANNOTE notify) {
		this.scHandle = scHandle;
		this.notify = notify;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		notify.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		// A new SANNOTE is created before decoding, so a note passed to the constructor stays
		// unchanged.
		this.notify = new SANNOTE();
		notify.xdr_decode(xdrs);
	}

}
