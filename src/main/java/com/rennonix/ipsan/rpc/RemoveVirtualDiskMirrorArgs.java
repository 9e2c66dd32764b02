/*
 * Request naming a handle and an id, encoded as two consecutive XDR integers.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveVirtualDiskMirrorArgs implements XDRType, Serializable {

	public int handle;

	public int id;

	public RemoveVirtualDiskMirrorArgs() {
	}

	public RemoveVirtualDiskMirrorArgs(int handle, int id) {
		super();
		this.handle = handle;
		this.id = id;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
            // Decode must read handle before id, matching encode's order, because the stream
            // carries no field names.
            handle = xdrs.xdr_decode_int();
            id = xdrs.xdr_decode_int();
	}
}
