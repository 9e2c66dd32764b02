/*
 * Bundles a handle, an SMTP host, a port and sender and target addresses into one RPC argument.
 * xdr_encode writes the five fields in declaration order and xdr_decode reads them back in that
 * same order, so the two methods must change together.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TestCallHomeArgs implements XDRType, Serializable
{
	public int handle;
	public String smtp;
	public int port;
	public String senderEmail;
	public String targetEmail;
	
	//default constructor
	public TestCallHomeArgs() {}

	//constructor with args
	public TestCallHomeArgs(int handle, String smtp, int port, String senderEmail, String targetEmail)
	{
		this.handle = handle;
		this.smtp = smtp;
		this.port = port;
		this.senderEmail = senderEmail;
		this.targetEmail = targetEmail;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		// Ints and strings interleave here, so swapping any two writes would misalign every later
		// field on decode.
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(smtp);
		xdrs.xdr_encode_int(port);
		xdrs.xdr_encode_string(senderEmail);
		xdrs.xdr_encode_string(targetEmail);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		handle = xdrs.xdr_decode_int();
		smtp = xdrs.xdr_decode_string();
		port = xdrs.xdr_decode_int();
		senderEmail = xdrs.xdr_decode_string();
		targetEmail = xdrs.xdr_decode_string();
	}
}
