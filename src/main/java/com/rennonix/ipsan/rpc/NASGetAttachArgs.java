/*
 * Holds two ints, handle and vid, and moves them as two XDR integers. Decoding overwrites both
 * fields from the stream, so the object reflects only the last read.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetAttachArgs implements XDRType, Serializable{

	public int	handle;
	public int	vid;
	
	
	
	public NASGetAttachArgs() {
		
	}
	
	public NASGetAttachArgs(int handle, int vid) {
		this.handle = handle;
		this.vid = vid;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
	}

}
