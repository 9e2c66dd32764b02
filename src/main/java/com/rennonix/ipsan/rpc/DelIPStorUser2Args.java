/*
 * Arguments for deleting a user: an int, the username as opaque bytes, then an access int. The
 * opaque field sits between the two ints, so both methods must keep that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class DelIPStorUser2Args implements XDRType, Serializable
{
	/* IPStor service handle */
	public int 			handle;
	/**
	 * The name is sent as raw bytes. The XDR opaque length prefix is what lets the receiver find
	 * the access value that follows it.
	 */
	public byte[] 		username;
	public int 			access;

	public DelIPStorUser2Args(){};

	public DelIPStorUser2Args( int handle, 
							  byte username[], 
							  int access )
	{
		this.handle = handle;
		this.username = username;
		this.access = access;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( username );
        xdrs.xdr_encode_int( access );
        return;
	}

	public void xdr_decode( XDRStream xdrs )
            throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        username = xdrs.xdr_decode_opaque();
        access = xdrs.xdr_decode_int();
        return;
	}
}
