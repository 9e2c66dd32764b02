/*
 * Wraps a single guid byte array that is written and read as one opaque field, so the encoded form
 * is just that field's opaque encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDevList implements XDRType, Serializable {
	public byte[] guid;
	
	public PhysicalDevList() {
		super();
	}

	public PhysicalDevList(byte[] guid) {
		super();
		this.guid = guid;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(guid);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		guid = xdrs.xdr_decode_opaque();
	}

}
