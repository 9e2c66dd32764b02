/*
 * Sends a guid string followed by a first and last sector as two ints, and xdr_decode reads them
 * back in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDevRec implements XDRType, Serializable {
	public String guid;
	/**
	 * The sector bounds are 32-bit ints on the wire, written after the string, so the decoder must
	 * consume the guid first.
	 */
	public int firstSector;
	public int lastSector;
	
	public PhysicalDevRec() {
		super();
	}

	public PhysicalDevRec(String guid, int firstSector, int lastSector) {
		super();
		this.guid = guid;
		this.firstSector = firstSector;
		this.lastSector = lastSector;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(guid);
		xdrs.xdr_encode_int(firstSector);
		xdrs.xdr_encode_int(lastSector);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		guid = xdrs.xdr_decode_string();
		firstSector = xdrs.xdr_decode_int();
		lastSector = xdrs.xdr_decode_int();
	}

}
