/*
 * Carries two int arguments, handle and vid, for a device-name request. xdr_encode writes handle
 * then vid, and xdr_decode reads them in the same order, which the peer's layout must match.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetDevNameArgs.
 */

public class GetDevNameArgs implements XDRType, Serializable {
	public int handle;
	public int vid;


	public GetDevNameArgs() {
	}


	public GetDevNameArgs(int handle, int vid) {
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
