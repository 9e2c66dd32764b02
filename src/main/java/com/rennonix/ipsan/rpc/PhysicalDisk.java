/*
 * Holds one guid and round-trips it as a single XDR string, with xdr_decode replacing whatever
 * guid the object held before.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PhysicalDisk implements XDRType, Serializable {	
	public String guid;	// attention: guid is String
	
	public PhysicalDisk() {
		super();
	}

	public PhysicalDisk(String guid) {
		super();
		this.guid = guid;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(guid);
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		guid = xdrs.xdr_decode_string();
	}
}
