/*
 * Sends two ints, handle and vid, followed by vdevName as an opaque byte array, through one
 * XDRStream. The read order in xdr_decode mirrors the write order in xdr_encode, and both ends of
 * the call must share it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFormatArgs implements XDRType, Serializable{

	public int handle;
	public int vid;
	public byte[] vdevName;

	public NASFormatArgs() {
		
	}
	
	public NASFormatArgs(int handle, int vid, byte[] vdevName) {
		this.handle = handle;
		this.vid = vid;
		this.vdevName = vdevName;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_opaque(vdevName);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		vdevName = xdrs.xdr_decode_opaque();
	}

}
