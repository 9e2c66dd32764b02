/*
 * Writes a handle, an isGroupID int, an id and xmlData in that order. isGroupID goes out through
 * xdr_encode_int, not as a boolean, so any int value passes through unchanged.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddReplicaArgs implements XDRType, Serializable {
	public int handle;

	/**
	 * Kept as an int; nothing here restricts it to 0 or 1.
	 */
	public int isGroupID;
	
	public int id;
	
	public byte[] xmlData;

	public AddReplicaArgs() {
	}

	public AddReplicaArgs(int handle, int isGroupID, int id, byte[] xmlData) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		xs.xdr_encode_int(id);
		xs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		this.id = xs.xdr_decode_int();
		this.xmlData = xs.xdr_decode_opaque();
	}

}
