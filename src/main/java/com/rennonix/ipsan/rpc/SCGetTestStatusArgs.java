/*
 * Sends three ints, scHandle, stHandle and index, in a fixed order; decode must read them back in
 * the same sequence or the values land in the wrong fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCGetTestStatusArgs implements XDRType, Serializable {
	public int scHandle;
	public int stHandle;
	public int index;

	public SCGetTestStatusArgs() {
	}

	public SCGetTestStatusArgs(int scHandle, int stHandle, int index) {
		this.scHandle = scHandle;
		this.stHandle = stHandle;
		this.index = index;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.scHandle);
		xdrs.xdr_encode_int(this.stHandle);
		xdrs.xdr_encode_int(this.index);
	}

	/**
	 * Nothing is checked on decode; index arrives as whatever int the peer sent.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.scHandle = xdrs.xdr_decode_int();
		this.stHandle = xdrs.xdr_decode_int();
		this.index = xdrs.xdr_decode_int();
	}

}
