/*
 * Wraps a handle and a key_code byte array for an RPC call, serialized as one XDR int followed by
 * one opaque field.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RemoveLicenseKeyArgs implements XDRType, Serializable
{
	public int handle;
	/**
	 * Kept as raw bytes and sent as an opaque, so no character encoding is applied here; the
	 * constructor keeps the caller's array, not a copy.
	 */
	public byte[] key_code;
	public RemoveLicenseKeyArgs() 
	{
		 
 	}
	public RemoveLicenseKeyArgs(int handle,byte[] key_code)
	{
		this.handle = handle;
		this.key_code = key_code;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_opaque(key_code);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		key_code = xdrs.xdr_decode_opaque();
	}
}
