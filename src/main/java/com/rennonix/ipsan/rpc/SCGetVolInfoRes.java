/*
 * A reply that carries a status int, then a SANVOL block that handles the rest of its own
 * encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetVolInfoRes implements XDRType, Serializable {
	public int Status;
	public SANVOL volume = new SANVOL();

	public SCGetVolInfoRes() {
	}

	public SCGetVolInfoRes(int Status, SANVOL volume) {
		this.Status = Status;
		this.volume = volume;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		volume.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		// A new SANVOL is made on each decode, so a volume passed to the constructor is not
		// overwritten.
		this.volume = new SANVOL();
		volume.xdr_decode(xdrs);
	}

}
