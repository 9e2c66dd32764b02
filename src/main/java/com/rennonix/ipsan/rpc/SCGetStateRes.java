/*
 * Sends a status int, then hands the rest of the encoding to the nested SANSTATE object.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetStateRes implements XDRType, Serializable {
	public int Status;
	public SANSTATE state = new SANSTATE();

	public SCGetStateRes() {
	}

	public SCGetStateRes(int Status, SANSTATE state) {
		this.Status = Status;
		this.state = state;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		state.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		// A new SANSTATE is built before it is filled, so the object passed to the constructor is
		// not overwritten.
		this.state = new SANSTATE();
		state.xdr_decode(xdrs);
	}

}
