/*
 * Bundles three ints for one RPC request (handle, vLibID and isVirtualVault) and writes and reads
 * them through XDRStream in that order. The layout has a fixed size with no counts or strings, so
 * the two methods only need to keep their call order identical.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEVTapesInfoForDeletionArgs implements XDRType, Serializable
{
	public int handle;
	public int vLibID;
	public int isVirtualVault;
	
	
	public TLEVTapesInfoForDeletionArgs() {}
	public TLEVTapesInfoForDeletionArgs(
			int handle,
			int vLibID,
			int isVirtualVault) {
		this.handle = handle;
		this.vLibID = vLibID;
		this.isVirtualVault = isVirtualVault;
	}
	
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vLibID);
		xdrs.xdr_encode_int(isVirtualVault);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException {
		handle = xdrs.xdr_decode_int();
		vLibID = xdrs.xdr_decode_int();
		isVirtualVault = xdrs.xdr_decode_int();
	}
}
