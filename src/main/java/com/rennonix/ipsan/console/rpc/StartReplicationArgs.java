/*
 * Holds the arguments of a start-replication request and moves them to and from an XDR stream.
 * Encoding writes handle, isGroupID, id, hostname and port in that order, and decoding reads the
 * same order back, so both methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StartReplicationArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int id;
	public byte [] hostname;
	public int port;
	
	public StartReplicationArgs() {
	}
	
	public StartReplicationArgs(int handle, int isGroupID, int id, byte [] hostname, int port) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.hostname = hostname;
		this.port = port;	
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		xs.xdr_encode_int(id);
		// The hostname bytes go out as one opaque field between the id and port integers.
		xs.xdr_encode_opaque(hostname);
		xs.xdr_encode_int(port);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		this.id = xs.xdr_decode_int();
		this.hostname = xs.xdr_decode_opaque();
		this.port = xs.xdr_decode_int();
	}	
	
}
