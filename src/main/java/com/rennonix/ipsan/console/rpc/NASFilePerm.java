/*
 * Holds name, owner and group byte arrays plus an int mode as an XDR value, written as three
 * opaques followed by one int; NASFilePermRes embeds it directly in its own stream.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASFilePerm implements XDRType, Serializable
{
	public byte[] name;
	
	public byte[] owner;
	
	public byte[] group;
	
	public int mode;
	
	public NASFilePerm()
	{
		
	}
	
	public NASFilePerm( byte[] name, byte[] owner, byte[] group, int mode ) 
	{
		this.name = name;
		this.owner = owner;
		this.group = group;
		this.mode = mode;
	}
	
	public void xdr_encode( XDRStream xs ) 
	{
		xs.xdr_encode_opaque(this.name);
		xs.xdr_encode_opaque(this.owner);
		xs.xdr_encode_opaque(this.group);
		// Mode comes last and xdr_decode reads it after the three opaques, so the field order must
		// stay in step.
		xs.xdr_encode_int(this.mode);
	}

	public void xdr_decode( XDRStream xs ) throws RPCException 
	{
		this.name = xs.xdr_decode_opaque();
		this.owner = xs.xdr_decode_opaque();
		this.group = xs.xdr_decode_opaque();
		this.mode = xs.xdr_decode_int();
	}
}
