/*
 * An argument record of a handle, an initiatorID and an opaque XML payload, serialized as two XDR
 * ints followed by the opaque bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSISetInitiatorArgs implements XDRType, Serializable
{
	public int handle;
	public int initiatorID;
	public byte[] xmlData;

	public ISCSISetInitiatorArgs()
	{
		super();
	}
	
	public ISCSISetInitiatorArgs( int handle, int initiatorID, byte[] xmlData ) 
	{
		this.handle = handle;
		this.initiatorID = initiatorID;
		this.xmlData = xmlData;
	}

	public void xdr_encode( XDRStream xdrs )
	{		
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( initiatorID );
		xdrs.xdr_encode_opaque( xmlData );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		// Decoding overwrites every field, so a reused instance keeps nothing from an earlier
		// message.
		handle = xdrs.xdr_decode_int();
		initiatorID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
