/*
 * Carries a handle, an id and two byte arrays, sanXML and nasXML, encoded as two XDR ints and two
 * opaque fields in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RenameVirtualDevArgs implements XDRType, Serializable
{
	public int handle;
	public int id;
	/**
	 * Stored by reference from the constructor, so changing the array between construction and
	 * xdr_encode changes what is sent.
	 */
	public byte[] sanXML;
	public byte[] nasXML;
	public RenameVirtualDevArgs() 
	{
		 
 	}
	public RenameVirtualDevArgs(int handle,int id,byte[] sanXML,byte[] nasXML)
	{
		this.handle = handle;
		this.id = id;
		this.sanXML = sanXML;
		this.nasXML = nasXML;
 	}
	 /**
	  * sanXML is written before nasXML, and xdr_decode assigns them in the same order.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(id);
		 xdrs.xdr_encode_opaque(sanXML);
		 xdrs.xdr_encode_opaque(nasXML);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		sanXML = xdrs.xdr_decode_opaque();
		nasXML = xdrs.xdr_decode_opaque();
	}
}
