/*
 * Carries the handle and vid arguments of a hot-zone query as two ints in that order. Its wire
 * layout is identical to GetDevNameArgs, but the Java types are distinct.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetHotZoneInfoArgs.
 */

public class GetHotZoneInfoArgs implements XDRType, Serializable {
	public int handle;
	public int vid;


	public GetHotZoneInfoArgs() {
	}


	public GetHotZoneInfoArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		xdr.xdr_encode_int(vid);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		vid = xdr.xdr_decode_int();
	}


}
