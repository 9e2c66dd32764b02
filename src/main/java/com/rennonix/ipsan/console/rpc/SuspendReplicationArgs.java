/*
 * Holds the arguments of a suspend-replication request and moves them to and from an XDR stream.
 * The layout is handle, isGroupID, a count-prefixed id list, and finally the xmlData bytes;
 * decoding follows the same order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SuspendReplicationArgs implements XDRType, Serializable {
	public int handle;
	public int isGroupID;
	public int [] id;
	public byte [] xmlData;
	
	public SuspendReplicationArgs() {
	}
	
	public SuspendReplicationArgs(int handle, int isGroupID, int [] id, byte [] xmlData) {
		this.handle = handle;
		this.isGroupID = isGroupID;
		this.id = id;
		this.xmlData = xmlData;
	}
	
	public void xdr_encode(XDRStream xs) {
	
		xs.xdr_encode_int(handle);
		xs.xdr_encode_int(isGroupID);
		// For id {4, 5, 6} this writes 3, 4, 5, 6 before xmlData; id must be non-null.
		xs.xdr_encode_int(id.length);
		for (int i=0; i<id.length; i++) {
			xs.xdr_encode_int(id[i]);
		}
		xs.xdr_encode_opaque(xmlData);
	}
	
	public void xdr_decode(XDRStream xs) throws RPCException {      
		this.handle = xs.xdr_decode_int();
		this.isGroupID = xs.xdr_decode_int();
		int count = xs.xdr_decode_int(); 
		this.id = new int[count];
		for (int i=0; i<count; i++) {
			id[i] = xs.xdr_decode_int();
		}
		this.xmlData = xs.xdr_decode_opaque();
	}	
	
}
