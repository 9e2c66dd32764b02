/*
 * Wraps a handle and a nested NetworkConfig for XDR transfer; the config encodes and decodes
 * itself right after the handle.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetNetworkConfigArgs
 *   struct SetNetworkConfigArgs {
 *      int Handle;
 *      NetworkConfig config;
 *   };
 *
 */
public class SetNetworkConfigArgs implements XDRType, Serializable {

	public int handle;
	public NetworkConfig config = new NetworkConfig();

	public SetNetworkConfigArgs() {
		super();
	}

	public SetNetworkConfigArgs(int handle, NetworkConfig config) {
		this.handle = handle;
		this.config = config;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		config.xdr_encode(xs);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		// Decode builds a fresh NetworkConfig instead of filling the existing one, so an object
		// passed to the constructor is left unchanged.
		config = new NetworkConfig();
		config.xdr_decode(xs);
	}

}
