/*
 * Packs a handle, an isGroupID value, an id and a byte array for an RPC request in XDR form.
 * xdr_encode writes the three ints and then the bytes as opaque data, and xdr_decode reads them in
 * exactly that order, because the wire format carries no field names.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PromoteReplicaArgs implements XDRType, Serializable{

	// Data Members
	public int handle ;
	public int isGroupID ;
	public int id ;
	public byte[] xmlData ;
	
	// Constructors
	public PromoteReplicaArgs() {
	}

	public PromoteReplicaArgs(int handle, int isGroupID, int id, byte[] xmlData) {
		this.handle = handle ;
		this.isGroupID = isGroupID ;
		this.id = id ;
		this.xmlData = xmlData ;
	}
	

	// XDR methods
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int( handle ) ;
		stream.xdr_encode_int( isGroupID ) ;
		stream.xdr_encode_int( id ) ;
		// The variable-length bytes go last, so they do not shift the positions of the three
		// fixed-size ints before them.
		stream.xdr_encode_opaque(xmlData);
	}


	public void xdr_decode(XDRStream stream) throws RPCException {
		this.handle = stream.xdr_decode_int() ;
		this.isGroupID = stream.xdr_decode_int() ;
		this.id = stream.xdr_decode_int() ;
		this.xmlData = stream.xdr_decode_opaque() ;
	}
}
