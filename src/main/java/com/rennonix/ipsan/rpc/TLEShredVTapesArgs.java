/*
 * Encodes a shred request as a handle followed by two independent counted int lists, vid and
 * deleteAfterShred. Each list is written as its length and then its values, and xdr_decode
 * rebuilds each array from the length it reads.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEShredVTapesArgs implements XDRType, Serializable {
	public int handle;
	public int vid[];
	public int deleteAfterShred[];

	public TLEShredVTapesArgs() {
	}

	public TLEShredVTapesArgs(int handle, int vid[], int deleteAfterShred[]) {
		this.handle = handle;
		this.vid = vid;
		this.deleteAfterShred = deleteAfterShred;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid.length);

		for (int i = 0; i < vid.length; ++i) {
			xdrs.xdr_encode_int(vid[i]);
		}

		// The second list carries its own count, so its length is sent and read independently of
		// the length of vid.
		xdrs.xdr_encode_int(deleteAfterShred.length);

		for (int i = 0; i < deleteAfterShred.length; ++i) {
			xdrs.xdr_encode_int(deleteAfterShred[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = new int[xdrs.xdr_decode_int()];

		for (int i = 0; i < vid.length; ++i) {
			vid[i] = xdrs.xdr_decode_int();
		}

		deleteAfterShred = new int[xdrs.xdr_decode_int()];

		for (int i = 0; i < deleteAfterShred.length; ++i) {
			deleteAfterShred[i] = xdrs.xdr_decode_int();
		}

	}

}
