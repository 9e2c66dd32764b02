/*
 * Sends a handle, then a SANVER block, so the request carries version data along with the handle.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVersionArgs implements XDRType, Serializable {
	public int scHandle;
	public SANVER vers = new SANVER();

	public SCGetVersionArgs() {
	}

	public SCGetVersionArgs(int scHandle, SANVER vers) {
		this.scHandle = scHandle;
		this.vers = vers;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		vers.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		// A new SANVER is made on each decode, so any object passed to the constructor is not
		// overwritten.
		this.vers = new SANVER();
		vers.xdr_decode(xdrs);
	}

}
