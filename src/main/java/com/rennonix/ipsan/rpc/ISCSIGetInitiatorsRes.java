/*
 * A result record carrying a message code and a variable-length list of ISCSIInitiatorUnit
 * entries. The list goes on the wire as a count followed by each unit's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ISCSIGetInitiatorsRes implements XDRType, Serializable
{
	public int msgCode;
	public ISCSIInitiatorUnit[] initiator;

	public ISCSIGetInitiatorsRes()
	{
		super();
	}
	
	public ISCSIGetInitiatorsRes( int msgCode, ISCSIInitiatorUnit[] initiator) 
	{
		this.msgCode = msgCode;
		this.initiator = initiator;
	}

	public void xdr_encode( XDRStream xdrs )
	{		
		xdrs.xdr_encode_int( msgCode );
		// Requires a non-null array; an empty one writes only a zero count.
		xdrs.xdr_encode_int( initiator.length );
		for (int i = 0; i < initiator.length; i++)
			initiator[i].xdr_encode( xdrs );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();
		// The count read here sizes the array, and each slot gets a new unit before that unit is
		// decoded.
		initiator = new ISCSIInitiatorUnit[xdrs.xdr_decode_int()]; 
		for (int i = 0; i < initiator.length; i++)
		{
			initiator[i] = new ISCSIInitiatorUnit();
			initiator[i].xdr_decode( xdrs );
		}
	}
}
