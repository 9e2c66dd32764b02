/*
 * Argument block that encodes three ints (handle, virtualID, newVirtualID) followed by an opaque
 * xmlData payload, with xdr_decode mirroring that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PromoteMirrorArgs implements XDRType, Serializable {
	public int handle;
	public int virtualID;
	public int newVirtualID;
	/**
	 * Kept as raw bytes and sent as variable-length opaque data after the three ints, so its
	 * content is never parsed in this class.
	 */
	public byte[] xmlData;
	 
	public PromoteMirrorArgs() {
		super();
	}

	public PromoteMirrorArgs(int handle, int virtualID, int newVirtualID,
			byte[] xmlData) {
		super();
		this.handle = handle;
		this.virtualID = virtualID;
		this.newVirtualID = newVirtualID;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(virtualID);
		xdrs.xdr_encode_int(newVirtualID);		
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		virtualID = xdrs.xdr_decode_int();
		newVirtualID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
