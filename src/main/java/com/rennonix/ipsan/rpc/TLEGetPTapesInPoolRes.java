/*
 * Carries a reply of a msgCode and a TLEPTape array: the code, then the element count, then each
 * TLEPTape encoding itself in index order. Decoding mirrors that layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

public class TLEGetPTapesInPoolRes implements XDRType, java.io.Serializable {
	public int msgCode;
	public TLEPTape[] tape;

	public TLEGetPTapesInPoolRes() {
	}

	public TLEGetPTapesInPoolRes(int msgCode, TLEPTape[] tape) {
		this.msgCode = msgCode;
		this.tape = tape;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.msgCode);
		xdrs.xdr_encode_int(this.tape.length);
		for (int i = 0; i < this.tape.length; i++)
			this.tape[i].xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int tape_length = 0;

		this.msgCode = xdrs.xdr_decode_int();
		tape_length = xdrs.xdr_decode_int();
		// Every slot starts as null, so each one gets a new TLEPTape before that element reads its
		// own fields from the stream.
		this.tape = new TLEPTape[tape_length];
		for (int i = 0; i < tape_length; i++) {
			this.tape[i] = new TLEPTape();

			this.tape[i].xdr_decode(xdrs);
		}
	}
}
