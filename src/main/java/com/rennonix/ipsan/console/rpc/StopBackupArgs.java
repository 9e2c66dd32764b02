/*
 * Holds the arguments of a stop-backup request, which include a list of ids, and moves them to and
 * from an XDR stream in a fixed order: handle, isGroupID, then the id list.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StopBackupArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int [] id;
	
	public StopBackupArgs() {
	}
	
	public StopBackupArgs(int handle, int isGroupID, int [] id) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;	
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		// The count goes first so decoding knows how many ints follow; for id {7, 9} the stream
		// gets 2, 7, 9, and id must be non-null.
		xs.xdr_encode_int(id.length);
		for (int i=0; i<id.length;i++) {
			xs.xdr_encode_int(id[i]);
		}
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		int id_len = xs.xdr_decode_int();
		this.id = new int [id_len];
		for (int i=0; i<id_len;i++) {
			id[i] = xs.xdr_decode_int();
		}
	}	
	
}
