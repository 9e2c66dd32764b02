/*
 * Encodes handle, isGroupID and id as ints, then xmlData as opaque, and decodes them in the same
 * order. isGroupID is sent as a plain int, and this class attaches no meaning to it and does not
 * check it against id.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DisableTimeMarkArgs implements XDRType, Serializable {

	public DisableTimeMarkArgs() {
	}

	public DisableTimeMarkArgs(int handle, int isGroupID, int id, byte xmlData[]) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream x) {
		x.xdr_encode_int(handle);
		x.xdr_encode_int(isGroupID);
		x.xdr_encode_int(id);
		x.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream x)
		          throws RPCException {
		handle = x.xdr_decode_int();
		isGroupID = x.xdr_decode_int();
		id = x.xdr_decode_int();
		xmlData = x.xdr_decode_opaque();
	}

	public int handle;
	public int isGroupID;
	public int id;
	public byte xmlData[];
}
