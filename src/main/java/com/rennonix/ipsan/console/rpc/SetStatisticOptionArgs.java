/*
 * Serializes a handle, an on/off int in enabled and an interval int, in that order, to and from
 * XDR. enabled and interval fill the struct's isOn and sampleInterval slots; unlike
 * SetStatisticIntervalArgs, this call carries the on/off flag ahead of the interval.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * 
 * SetStatisticOptionArgs
 *   struct SetStatisticOptionArgs {
 *      int Handle;
 *      int isOn;
 *      int sampleInterval;
 *   };
 *
 */
public class SetStatisticOptionArgs implements XDRType, Serializable {

	public int handle;
	public int enabled;
	public int interval;

	public SetStatisticOptionArgs() {
		super();
	}

	public SetStatisticOptionArgs(int handle, int enabled, int interval) {
		this.handle = handle;
		this.enabled = enabled;
		this.interval = interval;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(enabled);
		xs.xdr_encode_int(interval);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		enabled = xs.xdr_decode_int();
		interval = xs.xdr_decode_int();
	}

}
