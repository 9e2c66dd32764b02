/*
 * Serializes a handle plus a counted array of ResetAttentionRequired entries for an RPC call. Each
 * entry writes and reads its own bytes through its own xdr_encode and xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResetAttentionRequiredArgs {
 *         int                         handle;
 *         ResetAttentionRequired	   category<>;
 * };
 */

public class TLEResetAttentionRequiredArgs implements XDRType, Serializable {

	public int handle;
	public ResetAttentionRequired[] category;

	public TLEResetAttentionRequiredArgs() {
	}

	public TLEResetAttentionRequiredArgs(int handle, ResetAttentionRequired[] category) {
		this.handle = handle;
		this.category = category;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(category.length);
		for (int i=0; i < category.length; i++) {
			// Every element must be non-null, since each is asked to encode itself. The count
			// written above must equal the number of entries written here.
			category[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		category = new ResetAttentionRequired[xdrs.xdr_decode_int()];
		for (int i=0; i < category.length; i++) {
			// A fresh instance is created for each slot because the new array holds only nulls
			// until it is filled.
			category[i] = new ResetAttentionRequired();
			category[i].xdr_decode(xdrs);
		}
	}

}
