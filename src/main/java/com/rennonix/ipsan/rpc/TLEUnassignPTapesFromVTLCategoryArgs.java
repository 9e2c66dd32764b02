/*
 * Builds an unassign request from a handle, a pLibraryID, a counted list of BarcodeList entries
 * and a single CategoryInfo. These are encoded in that order, with the list written as its length
 * followed by each entry.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEUnassignPTapesFromVTLCategoryArgs implements XDRType,
		Serializable {
	public int handle;
	public int pLibraryID;
	public BarcodeList list[];
	/**
	 * Initialized here so that a default-constructed instance already holds a category object.
	 */
	public CategoryInfo targetCategory = new CategoryInfo();

	public TLEUnassignPTapesFromVTLCategoryArgs() {
	}

	public TLEUnassignPTapesFromVTLCategoryArgs(int handle, int pLibraryID,
			BarcodeList list[], CategoryInfo targetCategory) {
		this.handle = handle;
		this.pLibraryID = pLibraryID;
		this.list = list;
		this.targetCategory = targetCategory;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(pLibraryID);
		xdrs.xdr_encode_int(list.length);

		for (int i = 0; i < list.length; ++i) {
			list[i].xdr_encode(xdrs);
		}

		targetCategory.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		pLibraryID = xdrs.xdr_decode_int();
		list = new BarcodeList[xdrs.xdr_decode_int()];

		for (int i = 0; i < list.length; ++i) {
			list[i] = new BarcodeList();
			list[i].xdr_decode(xdrs);
		}

		// A new object replaces the current one instead of being decoded into, so a CategoryInfo
		// passed to the constructor is left unchanged.
		targetCategory = new CategoryInfo();
		targetCategory.xdr_decode(xdrs);
	}

}
