/*
 * Result struct carrying one msgCode int, written and read as a single XDR integer. A
 * default-constructed instance holds 0 until xdr_decode assigns it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetIBM3494ConfRes {
 *         int	msgCode;	
 * };
 */

public class TLESetIBM3494ConfRes implements XDRType, Serializable {

	public int msgCode;

	public TLESetIBM3494ConfRes() {
	}

	public TLESetIBM3494ConfRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}

}
