/*
 * Holds the version 1 parameter body, three strings named ip, username and password, and writes
 * and reads them as XDR strings in a fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetReplicaServerInfoParamVersion1 implements XDRType, Serializable
{
	public String ip;
	public String username;
	public String password;
	
	public GetReplicaServerInfoParamVersion1()
	{
	}
	
	public	GetReplicaServerInfoParamVersion1(String ip,String username,String password)
	{
		this.ip = ip;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * The order ip, username, password must match xdr_decode, because the strings carry no field
	 * tags and are told apart only by their position.
	 */
	public void xdr_encode( XDRStream xdrs )
	{
		xdrs.xdr_encode_string( this.ip );
		xdrs.xdr_encode_string( this.username );
		xdrs.xdr_encode_string( this.password );
	}

	public void xdr_decode( XDRStream xdrs ) throws RPCException
	{
		this.ip = xdrs.xdr_decode_string( );
		this.username = xdrs.xdr_decode_string( );
		this.password = xdrs.xdr_decode_string( );
	}

}
