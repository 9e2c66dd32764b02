/*
 * Argument struct for one RPC call made of two ints, handle then id. xdr_encode writes them and
 * xdr_decode reads them in that fixed order. Both are plain ints, so swapping the two lines in
 * either method would swap the values on the other side without raising any error.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResetPhysicalLibraryArgs {
 *         int                   handle; 
 *         int                   id;
 * };
 */

public class TLEResetPhysicalLibraryArgs implements XDRType, Serializable {

	public int handle;
	public int id;

	public TLEResetPhysicalLibraryArgs() {
	}

	public TLEResetPhysicalLibraryArgs(int handle, int id) {
		this.handle = handle;
		this.id = id;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(id);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
	}

}
