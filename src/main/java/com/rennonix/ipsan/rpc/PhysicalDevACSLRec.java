/*
 * Encodes a device location as four ints (adapter, channel, id, lun) followed by a sector range,
 * six ints in all, and decodes them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDevACSLRec implements XDRType, Serializable {
	public int adapter;
	public int channel;
	public int id;
	public int lun;
	/**
	 * Sectors are plain ints here, unlike the long sectors in PhysicalSegment, so values above
	 * Integer.MAX_VALUE cannot be represented in this record.
	 */
	public int firstSector;
	public int lastSector;
	
	
	public PhysicalDevACSLRec() {
		super();
	}

	public PhysicalDevACSLRec(int adapter, int channel, int id, int lun,
			int firstSector, int lastSector) {
		super();
		this.adapter = adapter;
		this.channel = channel;
		this.id = id;
		this.lun = lun;
		this.firstSector = firstSector;
		this.lastSector = lastSector;
	}



	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(adapter);
		xdrs.xdr_encode_int(channel);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_int(lun);
		xdrs.xdr_encode_int(firstSector);
		xdrs.xdr_encode_int(lastSector);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		adapter = xdrs.xdr_decode_int();
		channel = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		lun = xdrs.xdr_decode_int();
		firstSector = xdrs.xdr_decode_int();
		lastSector = xdrs.xdr_decode_int();
	}
}
