/*
 * Argument struct of three ints, handle, repositoryID and enabled. Each is sent as one XDR integer
 * in declaration order and read back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetCompressionArgs {
 *         int                   handle; 
 *         int                   repositoryID;
 *         int                   enabled;
 * };
 */

public class TLESetCompressionArgs implements XDRType, Serializable {

	public int handle;
	public int repositoryID;
	/**
	 * enabled is a plain int, so any value passes through unchanged. No mapping to a boolean is
	 * done here.
	 */
	public int enabled;

	public TLESetCompressionArgs() {
	}

	public TLESetCompressionArgs(int handle, int repositoryID, int enabled) {
		this.handle = handle;
		this.repositoryID = repositoryID;
		this.enabled = enabled;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(repositoryID);
		xdrs.xdr_encode_int(enabled);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		repositoryID = xdrs.xdr_decode_int();
		enabled = xdrs.xdr_decode_int();
	}

}
