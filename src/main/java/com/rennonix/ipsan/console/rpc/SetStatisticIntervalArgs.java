/*
 * Carries a handle and an interval int for one RPC call, writing and reading them in that order
 * through XDR. Both are plain ints, so swapping the two calls in only one of the methods would
 * exchange their values without any error.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetStatisticIntervalArgs
 *   struct SetStatisticIntervalArgs {
 *      int Handle;
 *      int interval;
 *   };
 *
 */
public class SetStatisticIntervalArgs implements XDRType, Serializable {

	public int handle;
	public int interval;

	public SetStatisticIntervalArgs() {
		super();
	}

	public SetStatisticIntervalArgs(int handle, int interval) {
		this.handle = handle;
		this.interval = interval;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(interval);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		interval = xs.xdr_decode_int();
	}

}
