/*
 * Request carrying a list of TapeByGuid records, written as a count followed by each record's own
 * encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.Arrays;

public class MNodeDelTapesArgs implements XDRType, Serializable {
	public TapeByGuid[] tape;

	public MNodeDelTapesArgs() {
	}

	public MNodeDelTapesArgs(TapeByGuid[] tape) {
		this.tape = tape;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.tape.length);
		for (int i = 0; i < this.tape.length; i++) {
			this.tape[i].xdr_encode(xdrs);
		}
	}

	/**
	 * Each element is created fresh and decoded in place; the array starts at min(count, 1024)
	 * slots and doubles up to the count, so 1500 records take 1024, then 1500 slots.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		int length = xdrs.xdr_decode_int();
		TapeByGuid[] decoded = new TapeByGuid[Math.min(length, 1024)];
		for (int i = 0; i < length; i++) {
			if (i == decoded.length) {
				decoded = Arrays.copyOf(decoded, (int) Math.min(length, 2L * decoded.length));
			}
			decoded[i] = new TapeByGuid();
			decoded[i].xdr_decode(xdrs);
		}
		this.tape = decoded;
	}
}
