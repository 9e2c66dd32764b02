/*
 * Request setting a group's membership: an int handle, a group name, the members as one string,
 * and an int timestamp, in that wire order. Members travel as a single string rather than a list,
 * so any separator inside it is left to the code that builds and reads it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class MNodeSetGroupMembershipArgs implements XDRType, Serializable {
	public int handle;
	public String name;
	public String members;
	public int timestamp;

	public MNodeSetGroupMembershipArgs() {
	}

	public MNodeSetGroupMembershipArgs(int handle, String name, String members,
			int timestamp) {
		this.handle = handle;
		this.name = name;
		this.members = members;
		this.timestamp = timestamp;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		xdrs.xdr_encode_string(this.name);
		xdrs.xdr_encode_string(this.members);
		xdrs.xdr_encode_int(this.timestamp);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.name = xdrs.xdr_decode_string();
		this.members = xdrs.xdr_decode_string();
		this.timestamp = xdrs.xdr_decode_int();
	}
}
