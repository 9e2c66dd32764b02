/*
 * Wraps a single integer id as an XDR record. xdr_encode writes it as one int, and xdr_decode
 * reads it back into the same field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISGroupMember implements XDRType, Serializable {

	public int id;

	public ISGroupMember() {
	}
	public ISGroupMember(int id) {
			
				this.id = id;
				}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(id);;
	}
	
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		id = xdrs.xdr_decode_int();
	}
}
