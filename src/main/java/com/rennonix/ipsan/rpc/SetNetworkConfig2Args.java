/*
 * Sends a handle, a nested NetworkConfig that encodes its own fields, then two ints,
 * restartNetwork and restartInetd; decoding follows the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetNetworkConfig2Args implements XDRType, Serializable {
	public int handle;
	/**
	 * Starts as a new NetworkConfig, so a default-constructed instance has a non-null config.
	 */
	public NetworkConfig config = new NetworkConfig();
	public int restartNetwork;
	public int restartInetd;

	public SetNetworkConfig2Args() {
	}

	public SetNetworkConfig2Args(int handle, NetworkConfig config,
			int restartNetwork, int restartInetd) {
		this.handle = handle;
		this.config = config;
		this.restartNetwork = restartNetwork;
		this.restartInetd = restartInetd;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		this.config.xdr_encode(xdrs);
		xdrs.xdr_encode_int(this.restartNetwork);
		xdrs.xdr_encode_int(this.restartInetd);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		// A fresh NetworkConfig is decoded, leaving any constructor-supplied config untouched; the
		// two restart ints follow it on the stream.
		this.config = new NetworkConfig();
		this.config.xdr_decode(xdrs);
		this.restartNetwork = xdrs.xdr_decode_int();
		this.restartInetd = xdrs.xdr_decode_int();
	}
}
