/*
 * Result struct with one int field rc, moved to and from the XDR stream as a single integer. It
 * reads 0 on a fresh instance until xdr_decode fills it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetRTapePropertiesRes {
 *         int	rc;	
 * };
 */

public class TLESetRTapePropertiesRes implements XDRType, Serializable {

	public int rc;

	public TLESetRTapePropertiesRes() {
	}

	public TLESetRTapePropertiesRes(int rc) {
		this.rc = rc;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(rc);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		rc = xdrs.xdr_decode_int();
	}

}
