/*
 * Reply payload with a message code, an int nasGid and an opaque byte array, encoded over XDR as
 * two ints followed by variable-length opaque data.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetExportsRes implements XDRType, java.io.Serializable {

	public int msgCode;

	public int nasGid;

	public byte[] data;

	public NASGetExportsRes() {
	}

	public NASGetExportsRes(int msgCode, int nasGid, byte[] data) {
		this.msgCode = msgCode;
		this.nasGid = nasGid;
		this.data = data;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(msgCode);
		stream.xdr_encode_int(nasGid);
		stream.xdr_encode_opaque(data);
	}

	/**
	 * Reads the two ints before the opaque block, matching xdr_encode.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		msgCode = stream.xdr_decode_int();
		nasGid = stream.xdr_decode_int();
		data = stream.xdr_decode_opaque();
	}

}
