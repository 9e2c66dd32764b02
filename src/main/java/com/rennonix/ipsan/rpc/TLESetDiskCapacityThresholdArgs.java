/*
 * Carries a handle and a percentage to the server as two XDR ints, which xdr_decode reads back in
 * the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * struct TLESetDiskCapacityThresholdArgs {
 *         int                   handle; 
 *         int                   percentage;
 * };
 */

public class TLESetDiskCapacityThresholdArgs implements XDRType, Serializable {

	public int handle;
	/**
	 * Neither direction checks the range of percentage, so a value such as 150 or -1 is sent and
	 * decoded as it is.
	 */
	public int percentage;

	public TLESetDiskCapacityThresholdArgs() {
	}

	public TLESetDiskCapacityThresholdArgs(int handle, int percentage) {
		this.handle = handle;
		this.percentage = percentage;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(percentage);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		percentage = xdrs.xdr_decode_int();
	}

}
