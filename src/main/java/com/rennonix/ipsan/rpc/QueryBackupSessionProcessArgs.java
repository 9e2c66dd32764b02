/*
 * Encodes a handle, an isGroupID flag and a variable-length list of int ids. The list goes out as
 * its length followed by each value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class QueryBackupSessionProcessArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int[] id;
	
	public QueryBackupSessionProcessArgs() {
		super();
	}
	
	public QueryBackupSessionProcessArgs(int handle, int isGroupID, int[] id) {
		super();
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
	}



	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(isGroupID);	
		// With id = {7, 9}, the stream holds handle, isGroupID, 2, 7, 9, five ints in all. id must
		// be non-null, since its length is read.
		xdrs.xdr_encode_int(id.length);
		for (int i=0; i < id.length; i++) {		    
		    xdrs.xdr_encode_int(id[i]);
		}
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		isGroupID = xdrs.xdr_decode_int();
		id = new int[xdrs.xdr_decode_int()];
		for (int i=0; i < id.length; i++) {		    
		    id[i] = xdrs.xdr_decode_int();
		}
	}
}
