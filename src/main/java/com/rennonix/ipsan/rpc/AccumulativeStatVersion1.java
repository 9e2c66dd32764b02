/*
 * Holds the version 1 body of AccumulativeStat, a single StatInfo. Decoding creates a fresh
 * StatInfo before reading, so it never fills the object held before.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AccumulativeStatVersion1 implements XDRType, Serializable {
	public StatInfo statInfo = new StatInfo();

	public AccumulativeStatVersion1() {
	}

	public AccumulativeStatVersion1(StatInfo statInfo) {
		this.statInfo = statInfo;
	}

	public void xdr_encode(XDRStream xdrs) {
		statInfo.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		statInfo = new StatInfo();
		statInfo.xdr_decode(xdrs);
	}
}
