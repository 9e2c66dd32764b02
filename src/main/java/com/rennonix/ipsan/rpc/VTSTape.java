/*
 * Serializes one tape record as id, name, slot and status, in that order; decode reads the four
 * fields back in the same sequence, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSTape implements XDRType, Serializable {

	public VTSTape() {}

	public VTSTape (int id,String name,int inSlot,int status) {
		this.id = id;
		this.name = name;
		this.inSlot = inSlot;
		this.status = status;
	}

	public int id;

	public String name;

	public int inSlot;

	public int status;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.id);
		xdrs.xdr_encode_string(this.name);
		xdrs.xdr_encode_int(this.inSlot);
		xdrs.xdr_encode_int(this.status);
	}

	/**
	 * Decoding overwrites every field of this object in place.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.id = xdrs.xdr_decode_int();
		this.name = xdrs.xdr_decode_string();
		this.inSlot = xdrs.xdr_decode_int();
		this.status = xdrs.xdr_decode_int();

	}
}
