/*
 * Pairs two VDevKey values, primary and replica, with a sector count; each key encodes itself
 * before the count is written as an XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ReplVDev implements XDRType, Serializable
{
	public VDevKey primary;
	public VDevKey replica;
	public int sectors;
	/**
	 * Creating both keys here lets xdr_encode run on a default-built object without a null key.
	 */
	public ReplVDev() 
	{
		primary = new VDevKey();
		replica = new VDevKey();
		
 	}
	public ReplVDev(VDevKey primary,VDevKey replica,int sectors)
	{
		this.primary = primary;
		this.replica = replica;
		this.sectors = sectors;
 	}
	 public void xdr_encode(XDRStream xdrs)
	 {
		 primary.xdr_encode(xdrs);
		 replica.xdr_encode(xdrs);
		 xdrs.xdr_encode_int(sectors);
	 }
	 /**
	  * Builds fresh VDevKey objects instead of decoding into the current ones, so keys passed to
	  * the constructor and shared with callers are not overwritten.
	  */
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		
			primary = new VDevKey();
			primary.xdr_decode(xdrs);	
			replica = new VDevKey();
			replica.xdr_decode(xdrs);	
			sectors = xdrs.xdr_decode_int();
	}
}
