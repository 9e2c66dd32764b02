/*
 * Carries a reply of an int message code followed by an opaque byte block, written and read in
 * that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class NASGetXMLConfigRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public byte data[];

	public NASGetXMLConfigRes() {
	}

	public NASGetXMLConfigRes(int msgCode, byte data[]) {
		this.msgCode = msgCode;
		this.data = data;
	}

	public void xdr_encode(XDRStream s) {
		s.xdr_encode_int(this.msgCode);
		s.xdr_encode_opaque(this.data);
	}

	public void xdr_decode(XDRStream s) throws RPCException {
		this.msgCode = s.xdr_decode_int();
		// The byte block is kept as decoded, with no character decoding applied here.
		this.data = s.xdr_decode_opaque();
	}
}
