/*
 * Encodes a versioned parameter as an XDR tagged union: a GetReplicaServerInfoParamVersion tag
 * comes first, and the body that follows depends on that tag. Only the version 1 tag carries a
 * body, a GetReplicaServerInfoParamVersion1. For any other tag value, nothing is written or read
 * after the tag.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicaServerInfoParam implements XDRType, Serializable
{
	public GetReplicaServerInfoParamVersion paramVersion = new GetReplicaServerInfoParamVersion();
	public GetReplicaServerInfoParamVersion1 version1 = new GetReplicaServerInfoParamVersion1();
	
	public void xdr_encode( XDRStream xdrs )
	{
		this.paramVersion.xdr_encode(xdrs);
		// The switch has a case only for version 1, so with any other value the encoder writes the
		// tag and then stops.
		switch (this.paramVersion.value)
		{
		case GetReplicaServerInfoParamVersion.GET_REPLICA_SERVER_INFO_PARAM_VERSION_1:
			this.version1.xdr_encode( xdrs );
			break;
		}
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.paramVersion = new GetReplicaServerInfoParamVersion();
		this.paramVersion.xdr_decode( xdrs );
		// On decode, version1 is replaced only when the tag is 1; any other tag leaves it as it
		// was.
		switch (this.paramVersion.value)
		{
		case GetReplicaServerInfoParamVersion.GET_REPLICA_SERVER_INFO_PARAM_VERSION_1:
			this.version1 = new GetReplicaServerInfoParamVersion1();
			this.version1.xdr_decode( xdrs );
			break;
		}
	}
}
