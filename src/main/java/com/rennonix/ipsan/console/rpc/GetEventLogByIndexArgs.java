/*
 * Carries an index-based event-log request as three ints: handle, startIndex and count. xdr_encode
 * fixes that order and xdr_decode mirrors it.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Wrapper class for GetEventLogByIndexArgs.
 */

public class GetEventLogByIndexArgs implements XDRType, Serializable {
	public int handle;
	public int startIndex;
	public int count;


	public GetEventLogByIndexArgs() {
	}


	/**
	 * Neither startIndex nor count is checked here, so zero or negative values pass straight
	 * through to the peer.
	 */
	public GetEventLogByIndexArgs(int handle, int startIndex, int count) {
		this.handle = handle;
		this.startIndex = startIndex;
		this.count = count;
	}


	public void xdr_encode(XDRStream xdr) {
	
		xdr.xdr_encode_int(handle);
		xdr.xdr_encode_int(startIndex);
		xdr.xdr_encode_int(count);
	}


	public void xdr_decode(XDRStream xdr) throws RPCException {
	
		handle = xdr.xdr_decode_int();
		startIndex = xdr.xdr_decode_int();
		count = xdr.xdr_decode_int();
	}


}
