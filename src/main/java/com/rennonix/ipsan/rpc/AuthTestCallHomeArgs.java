/*
 * Carries the settings for one RPC call: a handle, an SMTP server string, an integer port, login
 * name and password strings, and sender and target address strings. Encoding and decoding walk the
 * seven fields in the same order, since the stream is read by position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class AuthTestCallHomeArgs implements XDRType, Serializable
{
	public int handle;
	public String smtp;
	public int port;
	public String userName;
	public String password;
	public String senderEmail;
	public String targetEmail;

	public AuthTestCallHomeArgs() {}

	public AuthTestCallHomeArgs(int handle, String smtp, int port, String userName, String password, String senderEmail, String targetEmail)
	{
		this.handle = handle;
		this.smtp = smtp;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.senderEmail = senderEmail;
		this.targetEmail = targetEmail;
	}
	
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_string(smtp);
		// port is an integer placed between the strings, so a reader must take it after smtp and
		// before userName.
		xdrs.xdr_encode_int(port);
		xdrs.xdr_encode_string(userName);
		xdrs.xdr_encode_string(password);
		xdrs.xdr_encode_string(senderEmail);
		xdrs.xdr_encode_string(targetEmail);
	}

	public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
	{
		handle = xdrs.xdr_decode_int();
		smtp = xdrs.xdr_decode_string();
		port = xdrs.xdr_decode_int();
		userName = xdrs.xdr_decode_string();
		password = xdrs.xdr_decode_string();
		senderEmail = xdrs.xdr_decode_string();
		targetEmail = xdrs.xdr_decode_string();
	}
}
