/*
 * Sends a handle followed by a counted array of SetReplicationStatus records, each of which writes
 * and reads its own fields. Decode reads the count and then that many records, and gathers them
 * into a new array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SetReplicationStatusArgs
 *   struct SetReplicationStatusArgs {
 *	    int Handle;
 *      SetReplicationStatus status<>;
 *	}
 */
public class SetReplicationStatusArgs implements XDRType, Serializable{

	public int handle;
	public SetReplicationStatus[] status;
	
	public SetReplicationStatusArgs() {
		super();
	}

	public SetReplicationStatusArgs(int handle, SetReplicationStatus[] status) {
		super();
		this.handle = handle;
		this.status = status;
	}

	public void xdr_encode(XDRStream xs) {
		xs.xdr_encode_int(handle);
		// The count goes before the records; status must be non-null, and an empty array encodes
		// as just the count 0.
		xs.xdr_encode_int(status.length);
		for (int i = 0; i < status.length; i++) {
			status[i].xdr_encode(xs);
		}
	}

	public void xdr_decode(XDRStream xs) throws RPCException {
		handle = xs.xdr_decode_int();
		int count = xs.xdr_decode_int();
		List<SetReplicationStatus> entries = new ArrayList<SetReplicationStatus>();
		for (int i = 0; i < count; i++) {
			// Creating a new record for each entry keeps every array slot a separate object.
			SetReplicationStatus entry = new SetReplicationStatus();
			entry.xdr_decode(xs);
			entries.add(entry);
		}
		status = entries.toArray(new SetReplicationStatus[entries.size()]);
	}
}
