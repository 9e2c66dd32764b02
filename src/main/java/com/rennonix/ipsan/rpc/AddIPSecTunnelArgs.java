/*
 * Holds the arguments for adding a tunnel between a source and a destination address. They move
 * through an XDR stream as one int followed by three strings.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AddIPSecTunnelArgs
	implements XDRType, Serializable
{
	public int		handle;
	public String	sourceIP;
	public String	destinationIP;
	public String	key;

	public AddIPSecTunnelArgs()
    {
    }

	public AddIPSecTunnelArgs( int handle, String sourceIP, String destinationIP, String key)
	{
		this.handle = handle;
		this.sourceIP = sourceIP;
		this.destinationIP = destinationIP;
		this.key = key;
	}

	/**
	 * Writes the fields in the same order xdr_decode reads them. XDR carries no field tags, so
	 * reordering either method breaks the peer's parse.
	 */
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( handle );
		xdrs.xdr_encode_string( sourceIP );
		xdrs.xdr_encode_string( destinationIP );
		xdrs.xdr_encode_string( key );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		sourceIP = xdrs.xdr_decode_string();
		destinationIP = xdrs.xdr_decode_string();
		key = xdrs.xdr_decode_string();
	}
}
