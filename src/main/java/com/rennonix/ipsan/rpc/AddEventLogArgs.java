/*
 * Wraps a handle and one nested AddEventLogRec as RPC arguments, leaving the record's encoding and
 * decoding to the record itself, right after the handle.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddEventLogArgs implements XDRType, Serializable
{
	public int handle;
	public AddEventLogRec log = new AddEventLogRec();

	public AddEventLogArgs() {}

	public AddEventLogArgs(int handle, AddEventLogRec log) {
		this.handle = handle;
		this.log = log;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		log.xdr_encode(xdrs);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		// A new record is built on each decode, so decoding does not overwrite a record object
		// that a caller may still hold.
		log = new AddEventLogRec();
		log.xdr_decode(xdrs);
	}
}
