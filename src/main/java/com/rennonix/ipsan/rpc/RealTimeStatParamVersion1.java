/*
 * Carries one string field, written and read as a single XDR string, so the encoding side and the
 * decoding side agree on just that one field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RealTimeStatParamVersion1 implements XDRType, Serializable {

	public String name;

	public RealTimeStatParamVersion1() {
	}

	public RealTimeStatParamVersion1(String name) {
		this.name = name;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(name);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
            name = xdrs.xdr_decode_string();
	}
}
