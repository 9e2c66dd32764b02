/*
 * Builds the arguments for an RPC call from a handle and three separate int lists, vid, scsiID and
 * lun. Each list is written as its own count followed by its elements, and xdr_decode reads them
 * back in the same order. The three arrays may therefore differ in length, and nothing here pairs
 * element i of one list with element i of another.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEReserveForLocalUseArgs {
 *         int                         handle;
 *         int                         vid<>;
 *         int                         scsiID<>;
 *         int                         lun<>;
 * };
 */

public class TLEReserveForLocalUseArgs implements XDRType, Serializable {

	public int handle;
	public int[] vid;
	public int[] scsiID;
	public int[] lun;

	public TLEReserveForLocalUseArgs() {
	}

	public TLEReserveForLocalUseArgs(int handle, int[] vid, int[] scsiID,
			int[] lun) {
		this.handle = handle;
		this.vid = vid;
		this.scsiID = scsiID;
		this.lun = lun;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid.length);
		for (int i=0; i < vid.length; i++) {
			xdrs.xdr_encode_int(vid[i]);
		}
		// Worked example: vid = {4}, scsiID = {} and lun = {0, 1} encode as handle, 1, 4, 0, 2, 0,
		// 1. An empty list still costs one count word.
		xdrs.xdr_encode_int(scsiID.length);
		for (int i=0; i < scsiID.length; i++) {
			xdrs.xdr_encode_int(scsiID[i]);
		}
		xdrs.xdr_encode_int(lun.length);
		for (int i=0; i < lun.length; i++) {
			xdrs.xdr_encode_int(lun[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// Each array is sized by the count just read, so a negative count throws
		// NegativeArraySizeException before any element is read.
		vid = new int[xdrs.xdr_decode_int()];
		for (int i=0; i < vid.length; i++) {
			vid[i] = xdrs.xdr_decode_int();
		}
		scsiID = new int[xdrs.xdr_decode_int()];
		for (int i=0; i < scsiID.length; i++) {
			scsiID[i] = xdrs.xdr_decode_int();
		}
		lun = new int[xdrs.xdr_decode_int()];
		for (int i=0; i < lun.length; i++) {
			lun[i] = xdrs.xdr_decode_int();
		}
	}

}
