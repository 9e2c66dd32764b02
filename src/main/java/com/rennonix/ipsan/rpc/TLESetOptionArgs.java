/*
 * Argument struct with a handle, a vid, an isOn int and opaque xmlData bytes. They are sent as
 * three XDR ints followed by one variable-length opaque block and decoded in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetOptionArgs {
 *         int                   handle; 
 *         int                   vid;
 *         int                   isOn;
 *         opaque                xmlData<>;
 * };
 */

public class TLESetOptionArgs implements XDRType, Serializable {

	public int handle;
	public int vid;
	public int isOn;
	public byte[] xmlData;

	public TLESetOptionArgs() {
	}

	public TLESetOptionArgs(int handle, int vid, int isOn, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.isOn = isOn;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(isOn);
		// The opaque block comes last, so its length prefix is what tells the reader where this
		// struct ends.
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		isOn = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}

}
