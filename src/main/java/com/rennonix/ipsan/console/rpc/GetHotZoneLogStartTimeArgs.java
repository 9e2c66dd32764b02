/*
 * Carries the handle and vid arguments of a request for a hot-zone log start time. They are
 * encoded and decoded as two ints in that order, the same layout as GetHotZoneInfoArgs.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetHotZoneLogStartTimeArgs.
 */

public class GetHotZoneLogStartTimeArgs implements XDRType, Serializable {
	public int handle;
	public int vid;


	public GetHotZoneLogStartTimeArgs() {
	}


	public GetHotZoneLogStartTimeArgs(int handle, int vid) {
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
