/*
 * Pairs an int handle with sharePath as a byte array and moves them through an XDRStream, handle
 * first. Decoding replaces both fields, so values set before a decode are lost.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteDirArgs implements XDRType, Serializable{

	public int	handle;
	public byte[] sharePath;

	public NASDeleteDirArgs() {
		
	}
	
	public NASDeleteDirArgs(int handle, byte[] sharePath) {
		this.handle = handle;
		this.sharePath = sharePath;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(sharePath);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		sharePath = xdrs.xdr_decode_opaque();
	}

}
