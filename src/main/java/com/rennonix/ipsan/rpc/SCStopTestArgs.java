/*
 * Holds two integers, scHandle then stHandle, encoded and decoded in that fixed order with no
 * nested records.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCStopTestArgs implements XDRType, Serializable {
	
	public int scHandle;
	public int stHandle;
	
	public SCStopTestArgs() {}
	
	public SCStopTestArgs(int scHandle, int stHandle) {
		this.scHandle = scHandle;
		this.stHandle = stHandle;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		xdrs.xdr_encode_int(stHandle);
	}
	
	/**
	 * Order matters: swapping these reads would swap the two handles without any error from the
	 * stream.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		stHandle = xdrs.xdr_decode_int();
	}
	
}
