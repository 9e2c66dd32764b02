/*
 * Carries a statistics query over a time window as handle, startingTime and endingTime, three ints
 * written and read in that fixed order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetFCStatsArgs.
 */

public class GetFCStatsArgs implements XDRType, Serializable {
	public int handle;
	public int startingTime;
	public int endingTime;


	public GetFCStatsArgs() {
	}


	/**
	 * The layout matches GetEventLogArgs field for field, yet the two are distinct Java types and
	 * not interchangeable.
	 */
	public GetFCStatsArgs(int handle, int startingTime, int endingTime) {
		this.handle = handle;
		this.startingTime = startingTime;
		this.endingTime = endingTime;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		xdr.xdr_encode_int(startingTime);
		xdr.xdr_encode_int(endingTime);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		startingTime = xdr.xdr_decode_int();
		endingTime = xdr.xdr_decode_int();
	}


}
