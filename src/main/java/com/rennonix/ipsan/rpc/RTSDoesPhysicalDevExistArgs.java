/*
 * Holds a handle, a guid and an ip for a call and moves them over XDR as an int followed by two
 * strings. The order must stay the same in xdr_encode and xdr_decode, because the stream carries
 * no field names to realign on.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTSDoesPhysicalDevExistArgs implements XDRType, Serializable {

	public int handle;
	public String guid;
	public String ip;
	
	public RTSDoesPhysicalDevExistArgs() {	
	}

	public RTSDoesPhysicalDevExistArgs(int handle, String guid, String ip) {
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
