/*
 * Describes one server and community string pair for the RPC layer, written and read as two
 * consecutive strings.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TrapSink implements XDRType, Serializable
{
	public String server;
	public String community;
	
	//default constructor
	public TrapSink() {}

	//constructor with args
	public TrapSink(String server, String community)
	{
		this.server = server;
		this.community = community;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_string(server);
		xdrs.xdr_encode_string(community);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// server must be read before community, matching the encode order, since nothing on the
		// wire labels which string is which.
		server = xdrs.xdr_decode_string();
		community = xdrs.xdr_decode_string();
	}
}
