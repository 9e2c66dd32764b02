/*
 * Result struct for the reset call holding one msgCode int, which xdr_encode writes and xdr_decode
 * reads as a single XDR integer. The no-argument constructor leaves msgCode at 0 until xdr_decode
 * fills it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResetAttentionRequiredRes {
 *         int	msgCode;	
 * };
 */

public class TLEResetAttentionRequiredRes implements XDRType, Serializable {

	public int msgCode;

	public TLEResetAttentionRequiredRes() {
	}

	public TLEResetAttentionRequiredRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}

}
