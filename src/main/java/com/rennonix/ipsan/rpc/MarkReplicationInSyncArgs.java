/*
 * Request with an int handle, an int vid, a hostname sent as opaque bytes rather than a string,
 * and an int port. The opaque hostname sits between ints, so encode and decode must keep this
 * exact sequence for the port to be read from the right place.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MarkReplicationInSyncArgs implements XDRType, Serializable {
	public int handle;
	public int vid;
	public byte[] hostname;
	public int port;

	public MarkReplicationInSyncArgs() {
	}

	public MarkReplicationInSyncArgs(int handle, int vid, byte[] hostname,
			int port) {
		this.handle = handle;
		this.vid = vid;
		this.hostname = hostname;
		this.port = port;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.vid);
		xdrs.xdr_encode_opaque(this.hostname);
		xdrs.xdr_encode_int(this.port);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.vid = xdrs.xdr_decode_int();
		this.hostname = xdrs.xdr_decode_opaque();
		this.port = xdrs.xdr_decode_int();
	}
}
