/*
 * Argument struct of a handle, a vid, opaque xmlData, a reset int and an optional ISKey, which
 * xdr_encode and xdr_decode walk in the same order. Its first three fields match
 * TLESetTapePropertiesArgs, and reset and the key follow them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetTapeProperties2Args {
 *         int                   handle; 
 *         int                   vid;
 *         opaque                xmlData<>;
 *         int                   reset;
 *         ISKey                *exportKey;
 * };
 */

public class TLESetTapeProperties2Args implements XDRType, Serializable {

	public int handle;
	public int vid;
	public byte[] xmlData;
	public int reset;
	public ISKey exportKey;

	public TLESetTapeProperties2Args() {
	}

	public TLESetTapeProperties2Args(int handle, int vid, byte[] xmlData,
			int reset, ISKey exportKey) {
		this.handle = handle;
		this.vid = vid;
		this.xmlData = xmlData;
		this.reset = reset;
		this.exportKey = exportKey;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_opaque(xmlData);
		xdrs.xdr_encode_int(reset);
		// Worked example: with exportKey null the tail is reset then false; with a key it is
		// reset, true, and then the key's own fields.
		xdrs.xdr_encode_boolean(exportKey != null);
		if (exportKey != null) exportKey.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
		reset = xdrs.xdr_decode_int();
		// Reset to null before the flag is read, so reusing this object for a second decode cannot
		// keep a stale key.
		exportKey = null;
		if (xdrs.xdr_decode_boolean()) {
			exportKey = new ISKey();
			exportKey.xdr_decode(xdrs);
		}
	}

}
