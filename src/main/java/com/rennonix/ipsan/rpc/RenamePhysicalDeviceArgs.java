/*
 * Sends a handle followed by two strings, guid then name, through XDR, writing and reading both
 * with the XDRStream string routines.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenamePhysicalDeviceArgs implements XDRType, Serializable
{
	public int handle;
	public String guid;
	public String name;
	public RenamePhysicalDeviceArgs() 
	{
		 
 	}
	public RenamePhysicalDeviceArgs(int handle,String guid,String name)
	{
		this.handle = handle;
		this.guid = guid;
		this.name = name;
 	}
	 /**
	  * guid and name have the same type, so swapping their order here or in xdr_decode would not
	  * fail but would exchange the two values at the peer.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_string(guid);
		 xdrs.xdr_encode_string(name);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		guid = xdrs.xdr_decode_string();
		name = xdrs.xdr_decode_string();
	}
}
