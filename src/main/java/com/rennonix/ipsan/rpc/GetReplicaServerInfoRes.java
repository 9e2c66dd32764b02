/*
 * Pairs an int msgCode with a nested ReplicaVTLInfo record as one XDR message, written as msgCode
 * first and then the record's own encoding.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicaServerInfoRes implements XDRType, Serializable
{
	public int msgCode;
	public ReplicaVTLInfo replicaVTLInfo = new ReplicaVTLInfo();
	
	public GetReplicaServerInfoRes()
	{
	}
	
	public 	GetReplicaServerInfoRes(int msgCode, ReplicaVTLInfo replicaVTLInfo)
	{
		this.msgCode = msgCode;
		this.replicaVTLInfo = replicaVTLInfo;
	}
	
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_int( this.msgCode );
		this.replicaVTLInfo.xdr_encode(xdrs);
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.msgCode = xdrs.xdr_decode_int( );
		// A new ReplicaVTLInfo is created before decoding, so values from an earlier decode do not
		// carry over into it.
		this.replicaVTLInfo = new ReplicaVTLInfo();
		this.replicaVTLInfo.xdr_decode(xdrs);
		
	}
}
