/*
 * Holds the arguments for adding a user record and writes them to an XDR stream as two ints, two
 * strings, an int and a long. The quota is the only 64-bit field, so it goes through the long
 * encoder. Both methods must keep this exact field order for the peer to parse the message.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddISUserArgs
	implements XDRType, Serializable
{
	public int		handle;
	public int		id;
	public String	username;
	public String	password;
	public int		type;
	public long		quota;

	public AddISUserArgs()
    {
    }

	public AddISUserArgs( int handle, int id, String username, String password, int type, long quota )
	{
		this.handle = handle;
		this.id = id;
		this.username = username;
		this.password = password;
		this.type = type;
		this.quota = quota;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_int( id );
		xdrs.xdr_encode_string( username );
		xdrs.xdr_encode_string( password );
		xdrs.xdr_encode_int( type );
		xdrs.xdr_encode_long( quota );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		id = xdrs.xdr_decode_int();
		username = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		type = xdrs.xdr_decode_int();
		quota = xdrs.xdr_decode_long();
	}
}
