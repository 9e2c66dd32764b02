/*
 * Wraps a handle and an AddEventLogRec. Encoding writes the handle and then lets the record write
 * its own fields, so the record's layout follows directly after the int.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddEventLogArgs implements XDRType, Serializable {

	public int handle;

	public AddEventLogRec log = new AddEventLogRec();

	public AddEventLogArgs() {
	}

	public AddEventLogArgs(int handle, AddEventLogRec log) {
		this.handle = handle;
		this.log = log;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		log.xdr_encode(xs);
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		this.handle = xs.xdr_decode_int();
		// A fresh record is created before decoding, so a record passed to the constructor is not
		// overwritten in place.
		this.log = new AddEventLogRec();
		this.log.xdr_decode(xs);
	}

}
