/*
 * Sends a handle followed by two opaque byte arrays, option then state, and reads them back in
 * that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetIPStorOptionArgs implements XDRType, Serializable {
	public int handle;
	public byte[] option;
	public byte[] state;

	public SetIPStorOptionArgs() {
	}

	public SetIPStorOptionArgs(int handle, byte[] option, byte[] state) {
		this.handle = handle;
		this.option = option;
		this.state = state;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_opaque(this.option);
		xdrs.xdr_encode_opaque(this.state);
	}

	/**
	 * Both arrays have the same type, so decoding them in swapped order would not fail but would
	 * exchange option and state.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.option = xdrs.xdr_decode_opaque();
		this.state = xdrs.xdr_decode_opaque();
	}
}
