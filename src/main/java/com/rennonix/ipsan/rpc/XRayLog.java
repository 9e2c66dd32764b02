/*
 * Holds five integer log-request parameters and writes or reads them as XDR integers.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class XRayLog implements XDRType, Serializable 
{
	public int option;
	public int lines;
	public int startTime;
	public int endTime;
	public int filter;
		
	public XRayLog() {
	}
	
	
	public XRayLog(int option,
				   int lines,
				   int startTime,
				   int endTime,
				   int filter
				  ) {
		this.option = option;
		this.lines = lines;
		this.startTime = startTime;
		this.endTime = endTime;
		this.filter = filter;
	}

	/**
	 * Field order here is the wire order and must match xdr_decode exactly; reordering either
	 * method breaks the other side.
	 */
	public void xdr_encode(XDRStream xdrs) 
	{
		xdrs.xdr_encode_int(option);
		xdrs.xdr_encode_int(lines);
		xdrs.xdr_encode_int(startTime);
		xdrs.xdr_encode_int(endTime);
		xdrs.xdr_encode_int(filter);
		
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException 
	{
		option = xdrs.xdr_decode_int();
		lines = xdrs.xdr_decode_int();
		startTime = xdrs.xdr_decode_int();
		endTime = xdrs.xdr_decode_int();
		filter = xdrs.xdr_decode_int();
		
	}



}
