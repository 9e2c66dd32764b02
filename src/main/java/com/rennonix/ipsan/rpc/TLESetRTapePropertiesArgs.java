/*
 * Argument struct that nests other XDR types. After handle, vid and barcode, it hands the stream
 * to RTapeProperties and RRemoteDataSet so they write or read their own parts, and then adds reset
 * and an optional ISKey. Encode and decode follow the same order, and decode replaces both nested
 * objects with new ones before filling them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetRTapePropertiesArgs {
 *         int                   handle; 
 *         int                   vid;
 *         string                barcode<>;
 *         RTapeProperties       properties;
 *         RRemoteDataSet        rds;
 *         int                   reset;
 *         ISKey                *exportKey;
 * };
 */

public class TLESetRTapePropertiesArgs implements XDRType, Serializable {

	public int handle;
	public int vid;
	public String barcode;
	/**
	 * Both nested fields start non-null, so the nested xdr_encode calls have an object to act on
	 * even for a default-constructed instance.
	 */
	public RTapeProperties properties = new RTapeProperties();
	public RRemoteDataSet rds = new RRemoteDataSet();
	public int reset;
	public ISKey exportKey;

	public TLESetRTapePropertiesArgs() {
	}

	public TLESetRTapePropertiesArgs(int handle, int vid, String barcode,
			RTapeProperties properties, RRemoteDataSet rds, int reset,
			ISKey exportKey) {
		this.handle = handle;
		this.vid = vid;
		this.barcode = barcode;
		this.properties = properties;
		this.rds = rds;
		this.reset = reset;
		this.exportKey = exportKey;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_string(barcode);
		properties.xdr_encode(xdrs);
		rds.xdr_encode(xdrs);
		xdrs.xdr_encode_int(reset);
		// The optional key is written as a presence flag, followed by the key only when it is
		// present. A null key gives just false; a set key gives true and then its own encoding.
		xdrs.xdr_encode_boolean(exportKey != null);
		if (exportKey != null) exportKey.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		barcode = xdrs.xdr_decode_string();
		properties = new RTapeProperties();
		properties.xdr_decode(xdrs);
		rds = new RRemoteDataSet();
		rds.xdr_decode(xdrs);
		reset = xdrs.xdr_decode_int();
		// Cleared first so that a key from an earlier decode into this object does not survive
		// when the flag reads false.
		exportKey = null;
		if (xdrs.xdr_decode_boolean()) {
			exportKey = new ISKey();
			exportKey.xdr_decode(xdrs);
		}
	}

}
