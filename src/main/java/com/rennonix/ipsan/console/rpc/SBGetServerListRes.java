/*
 * Carries a message code and a list of servers, and converts them to and from XDR as a counted
 * array. Encoding writes the code, the entry count and then each SBServer in turn. Decoding reads
 * the count first and builds that many entries, and the count is what tells the reader where the
 * list ends.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SBGetServerListRes implements XDRType, Serializable {	
	/** Message code */
	public int msgCode;
	/** Server list */
	public SBServer[] server;

	public SBGetServerListRes() {
	}

	public SBGetServerListRes(int msgCode, SBServer[] server) {
		super();
		this.msgCode = msgCode;
		this.server = server;
	}

	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int(this.msgCode);
		
		// A null server array throws NullPointerException here. An empty array still encodes,
		// writing a count of zero and no entries.
		int count = server.length;
		stream.xdr_encode_int(count);
	    // Each entry writes itself onto the same stream, so the entries must be non-null.
	    for (int i = 0; i < count; i++)  {
            server[i].xdr_encode(stream);
	    }
	}

	public void xdr_decode(XDRStream stream) throws RPCException {

		this.msgCode = stream.xdr_decode_int();
		
		/* Server count followed by the entries */
		int count = stream.xdr_decode_int();		
		// A count of zero or less skips the loop and yields an empty array, not null.
		List<SBServer> list = new ArrayList<SBServer>();
	    for (int i = 0; i < count; i ++) {
	    	SBServer entry = new SBServer();
			entry.xdr_decode(stream);
			list.add(entry);
	    }
		// Turns the list back into a plain array so the field has the type xdr_encode walks.
		this.server = list.toArray(new SBServer[list.size()]);
	}
}
