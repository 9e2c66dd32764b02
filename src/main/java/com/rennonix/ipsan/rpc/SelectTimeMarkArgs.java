/*
 * Sends the arguments for choosing a time mark on a virtual device, matching the struct quoted
 * below. Handle, vid and timestamp are all plain ints, written and read in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SelectTimeMarkArgs implements XDRType, Serializable {
	
	/**
	 * To map with IPSAN's structure
	 * 
	 * 	SelectTimeMarkArgs::
		***************************************************

		struct SelectTimeMarkArgs
		{
			int	handle;
			int 	vid;
			int	timestamp; // Timestamp in seconds (from 01/01/1970)
		};
	 * 
	 *///*************************************************

	public int handle;
	public int vid;
	public int timestamp;
	
	public SelectTimeMarkArgs() {}
	
	public SelectTimeMarkArgs(
			int handle, 
			int vid,
			int timestamp
			) {
		this.handle 	= handle;
		this.vid 	= vid;
		this.timestamp 	= timestamp;
	}

	/**
	 * For example, handle 5, vid 12 and timestamp 1000 go out as the ints 5, 12 and 1000, and
	 * xdr_decode expects exactly that sequence.
	 */
	@Override
	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_int(handle);
		xdrs.xdr_encode_int(vid);
		xdrs.xdr_encode_int(timestamp);
	}

	@Override
	public void xdr_decode(XDRStream xdrs) throws RPCException {
		handle = xdrs.xdr_decode_int();
		vid = xdrs.xdr_decode_int();
		timestamp = xdrs.xdr_decode_int();
	}
}
