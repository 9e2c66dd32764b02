/*
 * Holds one byte array, WWPN, and moves it through an XDR stream as an opaque item with an
 * explicit length of 8, so encoder and decoder both handle exactly eight bytes.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RPCWWPNList implements XDRType , Serializable
{
	public byte [] WWPN=new byte[8];

	public RPCWWPNList()
	{ }

	public RPCWWPNList(byte [] WWPN)
	{
		this.WWPN=WWPN;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_opaque(WWPN,8);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		WWPN=xdrs.xdr_decode_opaque(8);
	}
  
}
