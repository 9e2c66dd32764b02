/*
 * Carries four values for an RPC request and turns them into XDR data and back. xdr_encode writes
 * handle, virtualID and newVirtualID as ints, then xmlData as opaque bytes. xdr_decode reads them
 * back in that same order, so the two methods must change together.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class PromoteMirrorArgs implements XDRType, Serializable{

	// Data Members
	public int handle ;
	public int virtualID ;
	public int newVirtualID ;
	public byte[] xmlData ;
	
	// Constructors
	public PromoteMirrorArgs() {
	}

	public PromoteMirrorArgs(int handle, int virtualID, int newVirtualID, byte[] xmlData) {
		this.handle = handle ;
		this.virtualID = virtualID ;
		this.newVirtualID = newVirtualID ;
		this.xmlData = xmlData ;
	}
	

	// XDR methods
	public void xdr_encode(XDRStream stream) {
		stream.xdr_encode_int( handle ) ;
		stream.xdr_encode_int( virtualID ) ;
		stream.xdr_encode_int( newVirtualID ) ;
		stream.xdr_encode_opaque(xmlData);
	}


	/**
	 * Overwrites all four fields in place from the stream, replacing whatever the instance held
	 * before.
	 */
	public void xdr_decode(XDRStream stream) throws RPCException {
		this.handle = stream.xdr_decode_int() ;
		this.virtualID = stream.xdr_decode_int() ;
		this.newVirtualID = stream.xdr_decode_int() ;
		this.xmlData = stream.xdr_decode_opaque() ;
	}
}
