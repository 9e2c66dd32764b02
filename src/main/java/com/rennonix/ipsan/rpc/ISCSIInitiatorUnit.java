/*
 * One list entry holding an opaque name and an int ipAddr, encoded name first and decoded in the
 * same order; ISCSIGetInitiatorsRes encodes and decodes arrays of these entries.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIInitiatorUnit implements XDRType, Serializable
{
	public byte[] name;
	public int ipAddr;

	public ISCSIInitiatorUnit()
	{
		super();
	}
	
	public ISCSIInitiatorUnit( byte[] name, int ipAddr ) 
	{
		this.name = name;
		this.ipAddr = ipAddr;
	}

	public void xdr_encode( XDRStream xdrs )
	{		
		xdrs.xdr_encode_opaque( name );
		xdrs.xdr_encode_int( ipAddr );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		name = xdrs.xdr_decode_opaque();
		ipAddr = xdrs.xdr_decode_int();
	}
}
