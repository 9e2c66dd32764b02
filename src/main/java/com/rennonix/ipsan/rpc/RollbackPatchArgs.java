/*
 * Sends a handle and a patch name over XDR, the int first and the string second, in both
 * directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RollbackPatchArgs implements XDRType, Serializable {
	public int handle;
	public String patch_name;

	public RollbackPatchArgs() {
	}

	public RollbackPatchArgs(int handle, String patch_name) {
		this.handle = handle;
		this.patch_name = patch_name;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(this.handle);
		// patch_name is a String, so the stream's string codec handles its text conversion, unlike
		// the byte[] fields of other arguments.
		xdrs.xdr_encode_string(this.patch_name);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		this.handle = xdrs.xdr_decode_int();
		this.patch_name = xdrs.xdr_decode_string();
	}
}
