/*
 * Carries a handle, a vid, a hostname as raw bytes and a port, encoded as two XDR ints, one opaque
 * and a final int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RescanReplicaArgs implements XDRType, Serializable
{
	public int handle;
	public int vid;
	/**
	 * Sent as an opaque, so the caller supplies both the bytes and their encoding.
	 */
	public byte[] hostname;
	public int port;
	public RescanReplicaArgs() 
	{
		 
 	}
	public RescanReplicaArgs(int handle,int vid,byte[] hostname,int port)
	{
		this.handle = handle;
		this.vid = vid;
		this.hostname = hostname;
		this.port = port;
 	}
	 /**
	  * port follows the hostname opaque rather than the other ints, and xdr_decode reads it last
	  * to match.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(handle);
		 xdrs.xdr_encode_int(vid);
		 xdrs.xdr_encode_opaque(hostname);
		 xdrs.xdr_encode_int(port);
	 }
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		hostname = xdrs.xdr_decode_opaque();
		port = xdrs.xdr_decode_int();
	}
}
