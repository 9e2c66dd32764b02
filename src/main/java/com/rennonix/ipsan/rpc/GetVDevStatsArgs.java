/*
 * Request of four ints (a handle, a starting time, an ending time and one device id), encoded and
 * decoded in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetVDevStatsArgs implements XDRType, Serializable {
	public GetVDevStatsArgs() {
	}

	/**
	 * Arguments follow the wire layout order. The times are plain ints, and this class enforces no
	 * ordering between startingTime and endingTime.
	 */
	public GetVDevStatsArgs(int handle, int startingTime, int endingTime,
			int vid) {
		this.handle = handle;
		this.startingTime = startingTime;
		this.endingTime = endingTime;
		this.vid = vid;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(startingTime);
		xdrs.xdr_encode_int(endingTime);
		xdrs.xdr_encode_int(vid);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		startingTime = xdrs.xdr_decode_int();
		endingTime = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
	}

	public int handle;

	public int startingTime;

	public int endingTime;

	public int vid;
}
