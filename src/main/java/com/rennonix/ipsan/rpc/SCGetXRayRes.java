/*
 * A reply that carries the Status, type and size ints, followed by a variable-length opaque byte
 * block.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetXRayRes implements XDRType, Serializable {
	public int Status;
	public int type;
	public int size;
	public byte[] data;

	public SCGetXRayRes() {
	}

	public SCGetXRayRes(int Status, int type, int size, byte[] data) {
		this.Status = Status;
		this.type = type;
		this.size = size;
		this.data = data;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.Status);
		xdrs.xdr_encode_int(this.type);
		// size is sent as its own int and is not taken from the length of data, so the two can
		// differ unless the sender keeps them equal.
		xdrs.xdr_encode_int(this.size);
		xdrs.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.Status = xdrs.xdr_decode_int();
		this.type = xdrs.xdr_decode_int();
		this.size = xdrs.xdr_decode_int();
		// The opaque read takes no length argument, so size is not used to bound data.
		this.data = xdrs.xdr_decode_opaque();
	}

}
