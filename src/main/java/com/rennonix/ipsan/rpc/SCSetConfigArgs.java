/*
 * Holds a session handle and a SANCCFG configuration, sent as one integer followed by the
 * configuration's own encoding; decode reverses the same two steps.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SCSetConfigArgs implements XDRType, Serializable {
	
	public int scHandle;
	public SANCCFG config = new SANCCFG();
	
	public SCSetConfigArgs() {}
	
	public SCSetConfigArgs(int scHandle, SANCCFG config) {
		this.scHandle = scHandle;
		this.config = config;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(scHandle);
		config.xdr_encode(xdrs);
	}
	
	/**
	 * The configuration is replaced with a new instance before it reads itself from the stream.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		scHandle = xdrs.xdr_decode_int();
		config = new SANCCFG();
		config.xdr_decode(xdrs);
	}
	
}
