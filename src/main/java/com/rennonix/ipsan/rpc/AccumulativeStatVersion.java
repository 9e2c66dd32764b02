/*
 * Holds the int tag that AccumulativeStat writes first to pick its body, encoded as one XDR int;
 * ACCUMULATIVE_STAT_VERSION_1 is the only value with a body case.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AccumulativeStatVersion implements XDRType, Serializable {
	public static final int ACCUMULATIVE_STAT_VERSION_1 = 1;
	public int value;

	public AccumulativeStatVersion() {
	}

	public AccumulativeStatVersion(int arg_value) {
		value = arg_value;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(value);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		value = xdrs.xdr_decode_int();
	}
}
