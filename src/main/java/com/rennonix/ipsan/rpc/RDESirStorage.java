/*
 * Holds one storage record and moves it to and from an XDR stream as guid, id, name, size and
 * comment, in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RDESirStorage implements XDRType, Serializable {

	public String guid;
	public int id;
	public String name;
	public long size;
	public String comment;
	
	public RDESirStorage() {	
	}

	public RDESirStorage(String guid, int id, String name, long size,
			String comment) {
		super();
		this.guid = guid;
		this.id = id;
		this.name = name;
		this.size = size;
		this.comment = comment;
	}

	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(guid);
		xdrs.xdr_encode_int(id);
		xdrs.xdr_encode_string(name);
		// size is written as a long rather than an int, so the decoder must read it with
		// xdr_decode_long at the same position to stay aligned.
		xdrs.xdr_encode_long(size);
		xdrs.xdr_encode_string(comment);
		
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		guid = xdrs.xdr_decode_string();
		id = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
		size = xdrs.xdr_decode_long();
		comment = xdrs.xdr_decode_string();
		
	}
}
