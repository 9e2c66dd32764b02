/*
 * Packs a handle, an isGroupID value and a variable-length list of int ids for an RPC request in
 * XDR form. The array is sent as a count followed by that many ints, and decode rebuilds it from
 * the count.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class QueryBackupSessionProcessArgs implements XDRType, Serializable{

	// Data Members
	public int handle ;
	public int isGroupID ;
	public int[] id ;
	
	// Constructors
	public QueryBackupSessionProcessArgs() {
	}

	public QueryBackupSessionProcessArgs(int handle, int isGroupID, int[] id) {
		this.handle = handle ;
		this.isGroupID = isGroupID ;
		this.id = id ;
	}
	

	// XDR methods
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int( handle ) ;
		stream.xdr_encode_int( isGroupID ) ;
		// The count prefix lets the decoder size the array: id = {7, 9} is written as 2, 7, 9. id
		// must be non-null because its length is read here.
		stream.xdr_encode_int(id.length);
		for (int i = 0; i < id.length; i++) {
			stream.xdr_encode_int(id[i]);
		}
	}


	public void xdr_decode(XDRStream stream) throws RPCException {
		this.handle = stream.xdr_decode_int() ;
		this.isGroupID = stream.xdr_decode_int() ;
		// Allocates the array from the received count before filling it, so a count of 0 yields an
		// empty array.
		this.id = new int[stream.xdr_decode_int()];
		for (int i = 0; i < id.length; i++) {
			id[i] = stream.xdr_decode_int();
		}
	}
}
