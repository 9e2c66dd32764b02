/*
 * Holds the reply payload nasRes as a single opaque byte array, which is written and read
 * unchanged, with no length or content checks made here.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASCommunicateRes implements XDRType, Serializable{

	public byte[] nasRes;

	public NASCommunicateRes() {}

	public NASCommunicateRes(byte[] nasRes) {
		this.nasRes = nasRes;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(nasRes);
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException {
		nasRes = xdrs.xdr_decode_opaque();
	}
}
