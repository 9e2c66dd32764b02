/*
 * Holds an rc value and a list of VTapeInfoForDeletion records. They are serialized through
 * XDRStream as rc, the list length, then each record's own encoding, and xdr_decode rebuilds the
 * list in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEVTapesInfoForDeletionRes implements XDRType, Serializable
{
	public int rc;
	public VTapeInfoForDeletion[] vtape;
	
	
	public TLEVTapesInfoForDeletionRes() {}
	public TLEVTapesInfoForDeletionRes(
			int rc,
			VTapeInfoForDeletion[] vtape) {
		this.rc = rc;
		this.vtape = vtape;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
		xdrs.xdr_encode_int(vtape.length);
		for (int i = 0; i < vtape.length; i++) {
			vtape[i].xdr_encode(xdrs);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		rc = xdrs.xdr_decode_int();
		// The count sizes the array, and a negative count throws NegativeArraySizeException. A new
		// VTapeInfoForDeletion is then created for each slot before it is decoded.
		vtape = new VTapeInfoForDeletion[xdrs.xdr_decode_int()];
		for (int i = 0; i < vtape.length; i++) {
			vtape[i] = new VTapeInfoForDeletion();
			vtape[i].xdr_decode(xdrs);
		}
	}
}
