/*
 * Writes three ints, handle, vid and force, to an XDRStream and reads them back in that order.
 * force is sent as a raw int rather than a boolean, so any value passes through unchanged, and the
 * whole record is twelve bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFsckWithOptionsArgs implements XDRType, Serializable{
	
	public int handle;
	public int vid;
	public int force;

	public NASFsckWithOptionsArgs() {
		
	}
	
	public NASFsckWithOptionsArgs(int handle, int vid, int force) {
		this.handle = handle;
		this.vid = vid;
		this.force = force;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(force);
	}
	
	public void xdr_decode(XDRStream xdrs)
		throws RPCException {

		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		force = xdrs.xdr_decode_int();
	}

}
