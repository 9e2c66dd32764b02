/*
 * Sends a handle and a module number as two XDR ints and reads them back in the same order, so the
 * record is always 8 bytes long.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsModuleRunningArgs implements XDRType, Serializable {
	public int handle;
	public int module;
	public IsModuleRunningArgs() {	}
	public IsModuleRunningArgs(
		int handle,
		int module
	) {
		this.handle = handle;
		this.module = module;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(module);
	}
	/**
	 * Each read consumes exactly four bytes, so after module nothing of this record is left in the
	 * stream.
	 */
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		module = rs.xdr_decode_int();
	}
}
