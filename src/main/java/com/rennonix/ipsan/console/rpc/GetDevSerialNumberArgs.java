/*
 * Carries the sbHandle and devid arguments of a serial-number request, encoded as two ints in that
 * order. xdr_decode must read in the same order, or the two values swap silently, since the stream
 * carries no field tags.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetDevSerialNumberArgs.
 */

public class GetDevSerialNumberArgs implements XDRType, Serializable {
	public int sbHandle;
	public int devid;


	public GetDevSerialNumberArgs() {
	}


	public GetDevSerialNumberArgs(int sbHandle, int devid) {
		this.sbHandle = sbHandle;
		this.devid = devid;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(sbHandle);
		xdr.xdr_encode_int(devid);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		sbHandle = xdr.xdr_decode_int();
		devid = xdr.xdr_decode_int();
	}


}
