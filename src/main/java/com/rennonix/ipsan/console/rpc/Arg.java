/*
 * Wraps a single byte array that is written and read as one XDR opaque. AddEventLogRec encodes its
 * argument list as a count followed by these.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class Arg implements XDRType, Serializable {

	public byte[] arg;

	public Arg() {
	}

	public Arg(byte[] arg) {
		this.arg = arg;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_opaque(arg);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.arg = xs.xdr_decode_opaque();
	}

}
