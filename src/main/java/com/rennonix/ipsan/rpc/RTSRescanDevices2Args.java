/*
 * Packs a handle followed by an RTSRescanDevices2Param, whose own methods write and read its
 * tagged body after the handle.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSRescanDevices2Args implements XDRType, Serializable {

	public int handle;
	public RTSRescanDevices2Param param = new RTSRescanDevices2Param();
	
	public RTSRescanDevices2Args() {	
	}

	public RTSRescanDevices2Args(int handle, RTSRescanDevices2Param param) {
		super();
		this.handle = handle;
		this.param = param;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		param.xdr_encode(xdrs);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		// A fresh param replaces the field before decoding, so no values from an earlier object
		// carry over into this one.
		param = new RTSRescanDevices2Param();
		param.xdr_decode(xdrs);
	}
}
