/*
 * Carries a single int msgCode, written to and read from an XDR stream as one int with no other
 * fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSAddISCSIServer2Res implements XDRType, Serializable {

	public int msgCode;
	
	public RTSAddISCSIServer2Res() {	
	}

	public RTSAddISCSIServer2Res(int msgCode) {
		super();
		this.msgCode = msgCode;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}
}
