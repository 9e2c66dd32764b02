/*
 * Pairs an integer vid with a name string and serializes them as an int followed by a string,
 * decoding them in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VirtualDiskRec implements XDRType, Serializable {

	public VirtualDiskRec() {}

	public VirtualDiskRec (int vid,String name) {
		this.vid = vid;
		this.name = name;
	}

	public int vid;

	public String name;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.vid);
		xdrs.xdr_encode_string(this.name);
	}

	/**
	 * Overwrites both fields in place.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.vid = xdrs.xdr_decode_int();
		this.name = xdrs.xdr_decode_string();

	}
}
