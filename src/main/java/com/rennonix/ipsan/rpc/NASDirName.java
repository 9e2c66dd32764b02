/*
 * Wraps one byte array, dirName, so it can be sent or received as a single opaque XDR value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASDirName implements XDRType, Serializable{

	public byte[] dirName;

	public NASDirName() {}

	public NASDirName(byte[] dirName) {
		this.dirName = dirName;
	}

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_opaque(dirName);
	}

	public void xdr_decode(XDRStream xdrs)
	throws RPCException {
		dirName = xdrs.xdr_decode_opaque();
	}
}
