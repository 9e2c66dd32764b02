/*
 * Pairs an int handle with a versioned GetReplicaServerInfoParam and encodes them as XDR, handle
 * first and then the param body.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicaServerInfoArgs implements XDRType, Serializable
{
	public int handle;
	public GetReplicaServerInfoParam param = new GetReplicaServerInfoParam();
	
	public GetReplicaServerInfoArgs()
	{
	}
	
	public	GetReplicaServerInfoArgs(int handle,GetReplicaServerInfoParam param)
	{
		this.handle = handle;
		this.param = param;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( this.handle );
		this.param.xdr_encode( xdrs );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.handle = xdrs.xdr_decode_int( );
		// Replaces param with a new instance before decoding, so values from an earlier decode do
		// not remain in it.
		this.param = new GetReplicaServerInfoParam();
		this.param.xdr_decode( xdrs );
	}

}
