/*
 * Carries a single guid string across the RPC layer, writing it to an XDRStream in xdr_encode and
 * reading it back in xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TapeByGuid implements XDRType, Serializable
{
	public String guid;
	
	//default constructor
	public TapeByGuid() {}

	//constructor with args
	public TapeByGuid(String guid)
	{
		this.guid = guid;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_string(guid);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		// Replaces any earlier value with the string read from the stream.
		guid = xdrs.xdr_decode_string();
	}
}
