/*
 * Wraps a single int used as the version tag of GetReplicaServerInfoParam, and encodes it as one
 * XDR int in both directions.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicaServerInfoParamVersion implements XDRType, Serializable
{
	/**
	 * This is the only tag value that GetReplicaServerInfoParam follows with a body.
	 */
	public static final int GET_REPLICA_SERVER_INFO_PARAM_VERSION_1 = 1;
	public int value;
	
	public GetReplicaServerInfoParamVersion()
	{
	}
	
	public	GetReplicaServerInfoParamVersion(int arg_value)
	{
		this.value = arg_value;
	}

	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( this.value );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.value = xdrs.xdr_decode_int( );
	}

}
