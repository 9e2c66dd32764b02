/*
 * Wraps the msgCode int returned by the call and encodes and decodes it as one XDR integer. It
 * stays 0 on a default-constructed instance until xdr_decode runs.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResumeJobRes {
 *         int                   msgCode; 
 * };
 */

public class TLEResumeJobRes implements XDRType, Serializable {

	public int msgCode;

	public TLEResumeJobRes() {
	}

	public TLEResumeJobRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}

}
