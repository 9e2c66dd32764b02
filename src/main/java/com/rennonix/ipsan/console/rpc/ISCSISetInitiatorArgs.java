/*
 * Builds a record of two ints, handle and initiatorID, followed by the xmlData opaque; xdr_encode
 * and xdr_decode mirror each other field for field.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSISetInitiatorArgs implements XDRType, Serializable {
	public int handle;
	public int initiatorID;
	public byte[] xmlData;
	/**
	 * Leaves both ints at zero and xmlData null; xdr_decode assigns every field, or the caller
	 * sets them before xdr_encode.
	 */
	public ISCSISetInitiatorArgs() {	}
	public ISCSISetInitiatorArgs(
		int handle,
		int initiatorID,
		byte[] xmlData
	) {
		this.handle = handle;
		this.initiatorID = initiatorID;
		this.xmlData = xmlData;
	}
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(initiatorID);
		rs.xdr_encode_opaque(xmlData);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		initiatorID = rs.xdr_decode_int();
		xmlData = rs.xdr_decode_opaque();
	}
}
