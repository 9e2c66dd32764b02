/*
 * Pairs the integer remoteVID with two server strings and writes them to an XDR stream as one int
 * followed by two strings; xdr_decode reads them back in that order, so a field added later must
 * go into both methods at the same position.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RRemoteAccessedDisk implements XDRType , Serializable
{
	public  int remoteVID;
	public  String serverName;
	public  String serverAlias;
    
	public RRemoteAccessedDisk()
	{ }

	public RRemoteAccessedDisk(int remoteVID,String serverName,String serverAlias)
	{
		this.remoteVID=remoteVID;
		this.serverName=serverName;
		this.serverAlias=serverAlias;
	}

	public  void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(remoteVID);
		xdrs.xdr_encode_string(serverName);
		xdrs.xdr_encode_string(serverAlias);
	}
    
	public  void xdr_decode(XDRStream xdrs) throws RPCException
	{
		remoteVID=xdrs.xdr_decode_int();
		serverName=xdrs.xdr_decode_string();
		serverAlias=xdrs.xdr_decode_string();
	}

}
