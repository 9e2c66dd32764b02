/*
 * Holds a handle, an id, a type and a name, encoded as three XDR ints and then an XDR string, and
 * decoded in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenameLogicalResourceArgs implements XDRType, Serializable
{
	public int handle;
	public int id;
	/**
	 * Sent between id and name; its values are not restricted here.
	 */
	public int type;
	public String name;
	public RenameLogicalResourceArgs() 
	{
		 
 	}
	public RenameLogicalResourceArgs(int handle,int id,int type,String name)
	{
		this.handle = handle;
		this.id = id;
		this.type = type;
		this.name = name;
 	}
	 /**
	  * The three ints must come before the string, because xdr_decode reads three ints before it
	  * calls xdr_decode_string.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(id);
		 xdrs.xdr_encode_int(type);
		 xdrs.xdr_encode_string(name);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		type = xdrs.xdr_decode_int();
		name = xdrs.xdr_decode_string();
	}
}
