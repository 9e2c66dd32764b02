/*
 * Carries a paged read from an event-log view. handle, viewHandle, startIndex and count travel as
 * four ints in that order, and xdr_decode reads them back in the same sequence.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventLogFromViewArgs.
 */

public class GetEventLogFromViewArgs implements XDRType, Serializable {
	public int handle;
	public int viewHandle;
	public int startIndex;
	public int count;


	public GetEventLogFromViewArgs() {
	}


	public GetEventLogFromViewArgs(int handle, int viewHandle, int startIndex, int count) {
		this.handle = handle;
		this.viewHandle = viewHandle;
		this.startIndex = startIndex;
		this.count = count;
	}


	/**
	 * The peer sees only bare ints, so swapping any two writes here without changing xdr_decode
	 * would assign values to the wrong fields rather than fail.
	 */
	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		xdr.xdr_encode_int(viewHandle);
		xdr.xdr_encode_int(startIndex);
		xdr.xdr_encode_int(count);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		viewHandle = xdr.xdr_decode_int();
		startIndex = xdr.xdr_decode_int();
		count = xdr.xdr_decode_int();
	}


}
