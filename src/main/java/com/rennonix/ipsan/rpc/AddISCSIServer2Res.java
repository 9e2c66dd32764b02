/*
 * Carries the one int message code returned by the add-iSCSI-server call, encoded and decoded as a
 * single XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddISCSIServer2Res
	implements XDRType, Serializable
{
	public int		msgCode;

	public AddISCSIServer2Res()
    {
    }

	public AddISCSIServer2Res( int msgCode )
	{
		this.msgCode = msgCode;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( msgCode );
	}

	/**
	 * Reads back the single int that xdr_encode writes.
	 */
	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();
	}
}
