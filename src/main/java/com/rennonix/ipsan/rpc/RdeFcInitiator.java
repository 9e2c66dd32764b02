/*
 * Carries one port name string for XDR RPC transfer; encode writes it as a single XDR string and
 * decode reads it back, so both sides must share this one-field layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the RdeFcInitiator of a Fibre Channel object
 */
public class RdeFcInitiator implements XDRType, Serializable
{
	public String wwpn;

	public RdeFcInitiator()
	{
	}

	public RdeFcInitiator(String wwpn)
	{
		this.wwpn = wwpn;
	}

	public void xdr_encode(XDRStream stream)
	{
		stream.xdr_encode_string(wwpn);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		wwpn = stream.xdr_decode_string();
	}
}
