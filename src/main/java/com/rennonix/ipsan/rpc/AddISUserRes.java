/*
 * Carries the reply to the add-user call: a return code followed by an int id. Both are read and
 * written as XDR ints in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddISUserRes
	implements XDRType, Serializable
{
	public int		retCode;
	public int		id;

	public AddISUserRes()
    {
    }

	public AddISUserRes( int retCode, int id )
	{
		this.retCode = retCode;
		this.id = id;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( retCode );
		xdrs.xdr_encode_int( id );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		// Read first because xdr_encode writes it first.
		retCode = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
	}
}
