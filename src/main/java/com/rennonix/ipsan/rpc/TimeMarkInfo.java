/*
 * Holds one time mark's record, made of four ints, two opaque byte arrays and a trailing sectors
 * int, and moves it over the RPC stream. xdr_encode and xdr_decode walk the fields in the same
 * order, and that order is the wire layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TimeMarkInfo implements XDRType, Serializable
{
	public int timestamp;
	public int usedBlocks;
	public int integrityProblem;
	public int hasTimeView;
	/**
	 * Kept as raw bytes; no text decoding is done in this class.
	 */
	public byte[] comment;
	public byte[] timeViewGuid;
	public int sectors;
	
	//default constructor
	public TimeMarkInfo() {}

	//constructor with args
	public TimeMarkInfo(int timestamp, int usedBlocks, int integrityProblem, int hasTimeView, byte[] comment, byte[] timeViewGuid, int sectors)
	{
		this.timestamp = timestamp;
		this.usedBlocks = usedBlocks;
		this.integrityProblem = integrityProblem;
		this.hasTimeView = hasTimeView;
		this.comment = comment;
		this.timeViewGuid = timeViewGuid;
		this.sectors = sectors;
	}
	
	//encoding
	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(timestamp);
		xdrs.xdr_encode_int(usedBlocks);
		xdrs.xdr_encode_int(integrityProblem);
		xdrs.xdr_encode_int(hasTimeView);
		xdrs.xdr_encode_opaque(comment);
		xdrs.xdr_encode_opaque(timeViewGuid);
		// sectors comes after both variable-length arrays, so decode reaches it only once both
		// opaque fields have been read in full.
		xdrs.xdr_encode_int(sectors);
	}
				
	//decoding
	public void xdr_decode(XDRStream xdrs)
		throws RPCException
	{
		timestamp = xdrs.xdr_decode_int();
		usedBlocks = xdrs.xdr_decode_int();
		integrityProblem = xdrs.xdr_decode_int();
		hasTimeView = xdrs.xdr_decode_int();
		comment = xdrs.xdr_decode_opaque();
		timeViewGuid = xdrs.xdr_decode_opaque();
		sectors = xdrs.xdr_decode_int();
	}
}
