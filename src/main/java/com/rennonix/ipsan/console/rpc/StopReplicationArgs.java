/*
 * Holds the arguments of a stop-replication request and moves them to and from an XDR stream:
 * handle, isGroupID, then a count-prefixed list of ids.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopReplicationArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int [] id;
	
	public StopReplicationArgs() {
	}
	
	public StopReplicationArgs(int handle, int isGroupID, int [] id) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		xs.xdr_encode_int(id.length);
		for (int i=0; i<id.length; i++) {
			xs.xdr_encode_int(id[i]);
		}
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		// The count read here sizes the array and bounds the loop; a count of 0 gives an empty
		// array, and a negative count makes the array allocation throw.
		int count = xs.xdr_decode_int();
		this.id = new int[count];
		for (int i=0; i<count; i++) {
			id[i] = xs.xdr_decode_int();
		}
	}	
	
}
