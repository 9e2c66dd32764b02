/*
 * Sends a result code followed by one embedded NetworkConfig over XDR, with no count because
 * exactly one config is always present.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNetworkConfigRes implements XDRType, Serializable {
	public int msgCode;
	/**
	 * Initialised so that an instance built with the no-argument constructor can be encoded
	 * without a null config.
	 */
	public NetworkConfig config = new NetworkConfig();
	
	public GetNetworkConfigRes() {
	}
	
	public GetNetworkConfigRes(int msgCode, NetworkConfig config) {
		this.msgCode = msgCode;
		this.config = config;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
		config.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
		// Decoding goes into a fresh object, so a config handed to the constructor is replaced
		// rather than overwritten.
		config = new NetworkConfig();
		config.xdr_decode(xdrs);
	}
	
}
