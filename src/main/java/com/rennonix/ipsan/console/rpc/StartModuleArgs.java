/*
 * Carries a handle and a modules int for one RPC call, and converts them to and from XDR in that
 * order; the default constructor leaves both at zero until xdr_decode runs or the fields are set.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * StartModuleArgs
 *   struct StartModuleArgs {
 *      int Handle;
 *      int Modules;
 *   };
 *
 */
public class StartModuleArgs implements XDRType, Serializable {

	public int handle;
	public int modules;

	public StartModuleArgs() {
		super();
	}

	public StartModuleArgs(int handle, int modules) {
		this.handle = handle;
		this.modules = modules;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(modules);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		modules = xs.xdr_decode_int();
	}

}
