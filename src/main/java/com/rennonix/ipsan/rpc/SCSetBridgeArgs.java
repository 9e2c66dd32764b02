/*
 * Carries a session handle and a SANBR bridge record, written as the handle integer followed by
 * the bridge's own XDR encoding, and read back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetBridgeArgs implements XDRType, Serializable {
	
	public int scHandle;
	public SANBR bridge = new SANBR();
	
	public SCSetBridgeArgs() {}
	
	public SCSetBridgeArgs(int scHandle, SANBR bridge) {
		this.scHandle = scHandle;
		this.bridge = bridge;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		bridge.xdr_encode(xdrs);
	}
	
	/**
	 * Decode builds a new SANBR rather than filling the existing one, so a bridge given to the
	 * constructor is left as it was.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		bridge = new SANBR();
		bridge.xdr_decode(xdrs);
	}
	
}
