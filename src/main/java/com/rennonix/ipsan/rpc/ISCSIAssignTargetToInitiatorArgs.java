/*
 * An argument record of a handle, initiatorID and targetID plus an opaque XML payload, serialized
 * over an XDRStream field by field in declaration order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIAssignTargetToInitiatorArgs implements XDRType, Serializable
{
	public int handle;
	public int initiatorID;
	public int targetID;
	public byte[] xmlData;

	public ISCSIAssignTargetToInitiatorArgs()
	{
		super();
	}
	
	public ISCSIAssignTargetToInitiatorArgs( int handle, int initiatorID, int targetID, byte[] xmlData) 
	{
		this.handle = handle;
		this.initiatorID = initiatorID;
		this.targetID = targetID;
		this.xmlData = xmlData;
	}

	public void xdr_encode( XDRStream xdrs )
	{		
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( initiatorID );
		xdrs.xdr_encode_int( targetID );
		xdrs.xdr_encode_opaque( xmlData );
	}

	/**
	 * Reads exactly the sequence xdr_encode writes. The ints carry no tags, so reordering either
	 * method shifts every later field.
	 */
	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		initiatorID = xdrs.xdr_decode_int();
		targetID = xdrs.xdr_decode_int();
		xmlData = xdrs.xdr_decode_opaque();
	}
}
