/*
 * Carries a single int vid and encodes it as one XDR int in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSIRReplicationStatusArgs implements XDRType, Serializable
{
	public int vid;
	
	public GetSIRReplicationStatusArgs()
	{
	}
	
	public	GetSIRReplicationStatusArgs(int vid)
	{
		this.vid = vid;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		// The message is just this one int, so the encoded body is four bytes long.
		xdrs.xdr_encode_int( this.vid );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.vid = xdrs.xdr_decode_int( );
	}

}
