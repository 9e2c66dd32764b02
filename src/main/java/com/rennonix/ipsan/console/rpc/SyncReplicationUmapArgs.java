/*
 * Holds the handle, isGroupID and id of a replication umap sync request and moves them to and from
 * an XDR stream as three integers in that order. The decode order must match the encode order for
 * each field to get its own value.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SyncReplicationUmapArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int id;
	
	public SyncReplicationUmapArgs() {
	}
	
	public SyncReplicationUmapArgs(int handle, int isGroupID, int id) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		xs.xdr_encode_int(id);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		this.id = xs.xdr_decode_int();
	}	
	
}
