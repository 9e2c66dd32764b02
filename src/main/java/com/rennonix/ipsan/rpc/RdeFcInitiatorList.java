/*
 * Sends an array of RdeFcInitiator over XDR as an int count followed by each element in order, and
 * decode rebuilds fresh elements in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * This class represents the RdeFcInitiatorList
 */
public class RdeFcInitiatorList implements XDRType, Serializable
{
	public RdeFcInitiator fcInitiator[];

	public RdeFcInitiatorList()
	{
	}

	public RdeFcInitiatorList(RdeFcInitiator fcInit[])
	{
		fcInitiator = fcInit;
	}

	public void xdr_encode(XDRStream stream)
	{
		// The array and every element must be non-null here, because length and each element's
		// encode are used directly.
		stream.xdr_encode_int(fcInitiator.length);
		for(int i = 0; i < fcInitiator.length; i++)
			fcInitiator[i].xdr_encode(stream);
	}

	public void xdr_decode(XDRStream stream) throws RPCException
	{
		fcInitiator = new RdeFcInitiator[stream.xdr_decode_int()];
		for(int i = 0; i < fcInitiator.length; i++)
		{
			fcInitiator[i] = new RdeFcInitiator();
			fcInitiator[i].xdr_decode(stream);
		}
	}
}
