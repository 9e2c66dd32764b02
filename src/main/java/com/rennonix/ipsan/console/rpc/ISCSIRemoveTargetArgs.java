/*
 * Holds the arguments for a target removal call: a handle, a targetID and the xmlData bytes,
 * written to and read from an XDRStream in that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIRemoveTargetArgs implements XDRType, Serializable {
	public int handle;
	public int targetID;
	public byte[] xmlData;
	public ISCSIRemoveTargetArgs() {	}
	public ISCSIRemoveTargetArgs(
		int handle,
		int targetID,
		byte[] xmlData
	) {
		this.handle = handle;
		this.targetID = targetID;
		this.xmlData = xmlData;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(targetID);
		rs.xdr_encode_opaque(xmlData);
	}
	/**
	 * Decoding overwrites all three fields in the order xdr_encode writes them. Reordering either
	 * side shifts every later read.
	 */
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		targetID = rs.xdr_decode_int();
		xmlData = rs.xdr_decode_opaque();
	}
}
