/*
 * Describes a sector range plus a type code and device name, encoded as two longs, an int and a
 * string, and decoded in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalSegment implements XDRType, Serializable {
	/**
	 * Sector bounds use long and go through xdr_encode_long, so ranges beyond the int limit of the
	 * int-based sector records survive the trip.
	 */
	public long firstSector;
	public long lastSector;
	public int type;
	public String devName;
	
	public PhysicalSegment() {
		super();
	}
	
	public PhysicalSegment(long firstSector, long lastSector, int type,
			String devName) {
		super();
		this.firstSector = firstSector;
		this.lastSector = lastSector;
		this.type = type;
		this.devName = devName;
	}




	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_long(firstSector);
		xdrs.xdr_encode_long(lastSector);
		xdrs.xdr_encode_int(type);
		xdrs.xdr_encode_string(devName);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		firstSector = xdrs.xdr_decode_long();
		lastSector = xdrs.xdr_decode_long();
		type = xdrs.xdr_decode_int();
		devName = xdrs.xdr_decode_string();
	}

}
