/*
 * Describes one server as a name and an IP address, both raw byte arrays, and serializes them as
 * two opaques in that order. SBGetServerListRes encodes a counted run of these.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SBServer implements XDRType, Serializable {
	/** Server name */
	public byte[] name;
	public byte[] ip; /* IP address */

	public SBServer() {
		
	}
	
	public SBServer(byte[] name, byte[] ip) {
		super();
		this.name = name;
		this.ip = ip;
	}

	/**
	 * Writes name before ip. The list decoder depends on each entry reading back exactly what this
	 * wrote, so that the next entry starts at the right place.
	 */
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_opaque(this.name);
		stream.xdr_encode_opaque(this.ip);
	}

	/**
	 * Reads the two opaques in encode order.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		this.name = stream.xdr_decode_opaque();
		this.ip = stream.xdr_decode_opaque();
	}

}
