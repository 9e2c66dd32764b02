/*
 * The reply form of the version call: a status int followed by a SANVER block that encodes and
 * decodes itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVersionRes implements XDRType, Serializable {
	public int Status;
	public SANVER vers = new SANVER();

	public SCGetVersionRes() {
	}

	public SCGetVersionRes(int Status, SANVER vers) {
		this.Status = Status;
		this.vers = vers;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		// The order matters, because the peer reads Status before the SANVER fields.
		vers.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		this.vers = new SANVER();
		vers.xdr_decode(xdrs);
	}

}
