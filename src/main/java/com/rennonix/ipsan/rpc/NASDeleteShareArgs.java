/*
 * Writes an int handle, then shareName and sharePath as two opaque byte arrays, and reads them
 * back in that sequence. The two arrays share one wire form, so their order in xdr_encode and
 * xdr_decode must stay matched or the name and path will swap.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDeleteShareArgs implements XDRType, Serializable{

	public int	handle;
	public byte[] shareName;
	public byte[] sharePath;

	public NASDeleteShareArgs() {
		
	}
	
	public NASDeleteShareArgs(int handle, byte[] shareName, byte[] sharePath) {
		this.handle = handle;
		this.shareName = shareName;
		this.sharePath = sharePath;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_opaque(shareName);
		xdrs.xdr_encode_opaque(sharePath);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		shareName = xdrs.xdr_decode_opaque();
		sharePath = xdrs.xdr_decode_opaque();
	}

}
