/*
 * Carries one tape record across the RPC layer as an XDR struct. xdr_encode writes vid, barCode,
 * location and locationID in that order, and xdr_decode reads them back in the same order, so the
 * two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEPTape {
 *         int                   vid; 
 *         opaque                barCode<>;
 *         int                   location;
 *         int                   locationID;
 *  };
 */

public class TLEPTape implements XDRType, Serializable {

	public int vid;
	public byte[] barCode;
	public int location;
	public int locationID;

	public TLEPTape() {
	}

	public TLEPTape(int vid, byte[] barCode, int location, int locationID) {
		this.vid = vid;
		this.barCode = barCode;
		this.location = location;
		this.locationID = locationID;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(vid);
		// barCode goes as variable-length opaque data with its own length in front, so the decoder
		// needs no size from any other field.
		xdrs.xdr_encode_opaque(barCode);
		xdrs.xdr_encode_int(location);
		xdrs.xdr_encode_int(locationID);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		vid = xdrs.xdr_decode_int();
		barCode = xdrs.xdr_decode_opaque();
		location = xdrs.xdr_decode_int();
		locationID = xdrs.xdr_decode_int();
	}

}
