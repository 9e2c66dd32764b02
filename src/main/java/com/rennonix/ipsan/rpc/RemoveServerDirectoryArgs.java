/*
 * Carries a handle and a name held as raw bytes, written as an XDR int then an XDR opaque and read
 * back in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveServerDirectoryArgs implements XDRType, Serializable
{
	public int handle;
	/**
	 * A byte array sent as an opaque rather than as an XDR string, so callers choose the byte
	 * encoding of the name.
	 */
	public byte[] name;
	public RemoveServerDirectoryArgs() 
	{
		 
 	}
	public RemoveServerDirectoryArgs(int handle,byte[] name)
	{
		this.handle = handle;
		this.name = name;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_opaque(name);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_opaque();
	}
}
