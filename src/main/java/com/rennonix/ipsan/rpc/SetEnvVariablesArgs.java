/*
 * Sends a handle plus a counted list of EnvVariables records, each record encoding and decoding
 * itself through the same stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetEnvVariablesArgs implements XDRType, Serializable {
	public int handle;
	public EnvVariables[] var;

	public SetEnvVariablesArgs() {
	}

	public SetEnvVariablesArgs(int handle, EnvVariables[] var) {
		this.handle = handle;
		this.var = var;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_int(this.var.length);
		for (int i = 0; i < this.var.length; i++)
			this.var[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		// The wire count sizes the array, and each slot gets a fresh EnvVariables that reads its
		// own fields; a negative count throws NegativeArraySizeException.
		this.var = new EnvVariables[xdrs.xdr_decode_int()];
		for (int i = 0; i < this.var.length; i++) {
			this.var[i] = new EnvVariables();
			this.var[i].xdr_decode(xdrs);
		}
	}
}
