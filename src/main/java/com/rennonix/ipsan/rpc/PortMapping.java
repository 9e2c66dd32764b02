/*
 * Pairs a target ID with an 8-byte WWPN. The int is written first, then the bytes with an explicit
 * length of 8, and xdr_decode reads them back with the same length.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PortMapping implements XDRType, Serializable {
	public int targetID;
	public byte[] WWPN = new byte[8];
	
	public PortMapping() {
		super();
	}
	
	public PortMapping(int targetID, byte[] WWPN) {
		super();
		this.targetID = targetID;
		this.WWPN = WWPN;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(targetID);
		xdrs.xdr_encode_opaque(WWPN, 8);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		targetID = xdrs.xdr_decode_int();
		WWPN = xdrs.xdr_decode_opaque(8);
	}
}
