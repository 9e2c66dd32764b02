/*
 * Holds the handle and modules value of a stop-module request and writes or reads them as two XDR
 * integers, handle first, so the encode and decode order must stay matched.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopModuleArgs implements XDRType, Serializable {
	public int handle;
	public int modules;
	
	public StopModuleArgs() {
	}
	
	public StopModuleArgs(int handle, int modules) {
		this.handle = handle;
		this.modules = modules;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(modules);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.modules = xs.xdr_decode_int();

	}

}
