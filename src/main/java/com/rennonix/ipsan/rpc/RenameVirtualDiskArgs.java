/*
 * Request holding a handle, an id and a new name string, written as two XDR integers followed by
 * one XDR string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenameVirtualDiskArgs implements XDRType, Serializable {

	public int handle;

	public int id;

	public String name;

	public RenameVirtualDiskArgs() {
	}

	public RenameVirtualDiskArgs(int handle, int id, String name) {
		super();
		this.handle = handle;
		this.id = id;
		this.name = name;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_string(name);
	}

	/**
	 * Fields are read in encode's exact order; swapping handle and id would silently exchange
	 * their values, since both are plain ints.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
            handle = xdrs.xdr_decode_int();
            id = xdrs.xdr_decode_int();
            name = xdrs.xdr_decode_string();
	}
}
