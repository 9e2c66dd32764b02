/*
 * Carries a name and a description as Java strings, sent through the stream's string encoding
 * rather than as opaque bytes. xdr_decode reads name first, then description, mirroring
 * xdr_encode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Patch implements XDRType, Serializable {
	public String name;
	public String description;
	
	public Patch() {
		super();
	}
	
	public Patch(String name, String description) {
		super();
		this.name = name;
		this.description = description;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(name);
		xdrs.xdr_encode_string(description);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		name = xdrs.xdr_decode_string();
		description = xdrs.xdr_decode_string();
	}
}
