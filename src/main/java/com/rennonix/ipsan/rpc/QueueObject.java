package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * Simple object helper for serialization.
 * 
 * <br>
 * <ul>
 * <li> <b>seq:</b> Cmd counter for pull
 * <li> <b>handle:</b> handle return by RPC Manager
 * <li> <b>cmd:</b> user defined cmd
 * <li> <b>arg:</b> user defined args
 * </ul>
 * 
 */
public class QueueObject implements XDRType, Serializable
{
	public int seq;
	
	public int handle;
	
	public int cmd;
	
	public LineString[] arg;
	
	public QueueObject()
	{
	}
	
	public QueueObject(int seq, int handle, int cmd, LineString[] arg)
	{
		this.seq = seq;
		this.handle = handle;
		this.cmd = cmd;
		this.arg = arg;
	}
	
	/**
	 * Encode this object.
	 * @param xdrs XDR stream
	 */
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(seq);
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(cmd);
		
		// arg is an array, 
		// we need an integer to represent the array length.
		xdrs.xdr_encode_int(arg.length);
		
		// serialize lineString
		for (int i = 0; i < arg.length; i++)
			arg[i].xdr_encode(xdrs);
	}
	
	/**
	 * Decode this object.
	 * @param xdrs XDR stream
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		seq = xdrs.xdr_decode_int();
		handle = xdrs.xdr_decode_int();
		cmd = xdrs.xdr_decode_int();
		
		// deserialize lineString[]
		arg = new LineString[xdrs.xdr_decode_int()];	// decode array length
		for (int i = 0; i < arg.length; i++)
		{
			arg[i] = new LineString();
			arg[i].xdr_decode(xdrs);
		}
	}

}
