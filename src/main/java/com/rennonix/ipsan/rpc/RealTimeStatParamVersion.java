/*
 * Holds one int version tag that travels as a single XDR integer; encode and decode pass it
 * through unchecked.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RealTimeStatParamVersion implements XDRType, Serializable {

	/**
	 * The only version constant defined here; xdr_decode accepts any incoming int, not just this
	 * one.
	 */
	public static final int REAL_TIME_STAT_PARAM_VERSION_1 = 0x1;

	public int value;

	public RealTimeStatParamVersion() {
	}

	public RealTimeStatParamVersion(int value) {
		this.value = value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
            value = xdrs.xdr_decode_int();
	}
}
