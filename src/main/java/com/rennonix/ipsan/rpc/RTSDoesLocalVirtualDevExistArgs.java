/*
 * Packs a handle, a guid string and an ip string as call arguments, sent over XDR as one int and
 * then two strings. Decoding reads them back in that same order, so reordering either method alone
 * would misread the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSDoesLocalVirtualDevExistArgs implements XDRType, Serializable {

	public int handle;
	public String guid;
	public String ip;
	
	public RTSDoesLocalVirtualDevExistArgs() {	
	}

	public RTSDoesLocalVirtualDevExistArgs(int handle, String guid, String ip) {
		super();
		this.handle = handle;
		this.guid = guid;
		this.ip = ip;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(guid);
		xdrs.xdr_encode_string(ip);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		guid = xdrs.xdr_decode_string();
		ip = xdrs.xdr_decode_string();
	}
}
