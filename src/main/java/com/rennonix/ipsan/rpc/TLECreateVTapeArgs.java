/*
 * Serialises a handle, an id, a parent id and an XML byte array. xdr_decode reads them back in the
 * order that xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLECreateVTapeArgs implements XDRType, java.io.Serializable {
	public int handle;
	public int vid;
	public int parentVID;
	public byte[] xmlData;

	public TLECreateVTapeArgs() {
	}

	public TLECreateVTapeArgs(int handle, int vid, int parentVID, byte[] xmlData) {
		this.handle = handle;
		this.vid = vid;
		this.parentVID = parentVID;
		this.xmlData = xmlData;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		// parentVID sits between the id and the XML bytes, and the receiver must read it at that
		// same position.
		xdrs.xdr_encode_int(parentVID);
		xdrs.xdr_encode_opaque(xmlData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		parentVID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
