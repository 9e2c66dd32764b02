/*
 * Encodes the two ints handle and adapterNo for an XDR call and decodes them back in the same
 * order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetPortMappingsArgs implements XDRType, Serializable {
	public int handle;

	public int adapterNo;

	public GetPortMappingsArgs() {
	}

	public GetPortMappingsArgs(int handle, int adapterNo) {
		this.handle = handle;
		this.adapterNo = adapterNo;
	}

	/**
	 * handle goes first, and because the receiver reads by position, reordering these lines breaks
	 * the exchange.
	 */
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(adapterNo);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		adapterNo = xdrs.xdr_decode_int();
	}

}
