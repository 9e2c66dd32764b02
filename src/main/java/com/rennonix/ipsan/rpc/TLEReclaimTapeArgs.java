/*
 * Packs a handle and a variable-length list of int ids into the arguments for one RPC call, and
 * unpacks them again in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEReclaimTapeArgs {
 *         int                         handle;
 *         int	                       id<>;
 * };
 */

public class TLEReclaimTapeArgs implements XDRType, Serializable {

	public int handle;
	public int[] id;

	public TLEReclaimTapeArgs() {
	}

	public TLEReclaimTapeArgs(int handle, int[] id) {
		this.handle = handle;
		this.id = id;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		// The count goes first so the decoder can size its array. For id = {7, 9} the stream gets
		// handle, 2, 7, 9. A null id throws NullPointerException here.
		xdrs.xdr_encode_int(id.length);
		for (int i=0; i < id.length; i++) {
			xdrs.xdr_encode_int(id[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		id = new int[xdrs.xdr_decode_int()];
		for (int i=0; i < id.length; i++) {
			id[i] = xdrs.xdr_decode_int();
		}
	}

}
