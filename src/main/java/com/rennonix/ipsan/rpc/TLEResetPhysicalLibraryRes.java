/*
 * Holds the single msgCode int returned by the call and moves it to and from an XDR stream as one
 * integer. A default-constructed instance reads 0 until xdr_decode assigns the decoded value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLEResetPhysicalLibraryRes {
 *         int                   msgCode; 
 * };
 */

public class TLEResetPhysicalLibraryRes implements XDRType, Serializable {

	public int msgCode;

	public TLEResetPhysicalLibraryRes() {
	}

	public TLEResetPhysicalLibraryRes(int msgCode) {
		this.msgCode = msgCode;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(msgCode);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		msgCode = xdrs.xdr_decode_int();
	}

}
