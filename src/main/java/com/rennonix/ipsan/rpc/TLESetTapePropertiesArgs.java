/*
 * Argument struct of a handle, a vid and a block of opaque XML bytes. xdr_encode writes them as
 * two XDR ints and one length-prefixed opaque, and xdr_decode reads them back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetTapePropertiesArgs {
 *         int                   handle; 
 *         int                   vid;
 *         opaque                xmlData<>;
 * };
 */

public class TLESetTapePropertiesArgs implements XDRType, Serializable {

	public int handle;
	public int vid;
	public byte[] xmlData;

	public TLESetTapePropertiesArgs() {
	}

	public TLESetTapePropertiesArgs(int handle, int vid, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		// xmlData must stay last on both sides to match the struct layout; moving it ahead of the
		// ints would misalign every field that follows it.
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}

}
