/*
 * Packs a handle, a cid and the xmlData bytes into an XDRStream and reads them back, so one class
 * serves both the sending and the receiving side.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSISetClientPropertiesArgs implements XDRType, Serializable {
	public int handle;
	public int cid;
	public byte[] xmlData;
	public ISCSISetClientPropertiesArgs() {	}
	public ISCSISetClientPropertiesArgs(
		int handle,
		int cid,
		byte[] xmlData
	) {
		this.handle = handle;
		this.cid = cid;
		this.xmlData = xmlData;
	}
	/**
	 * Under XDR each int takes four bytes and the opaque gets a length word plus padding. A 5-byte
	 * xmlData therefore adds 4 + 8 = 12 bytes after the first 8.
	 */
	public void xdr_encode(XDRStream rs) {
		rs.xdr_encode_int(handle);
		rs.xdr_encode_int(cid);
		rs.xdr_encode_opaque(xmlData);
	}
	public void xdr_decode(XDRStream rs) throws RPCException {
		handle = rs.xdr_decode_int();
		cid = rs.xdr_decode_int();
		xmlData = rs.xdr_decode_opaque();
	}
}
