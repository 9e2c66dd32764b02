/*
 * Describes a tape's placement and status as six integers: parentLibVID, slot, status, locationVID
 * and two time values. It writes them to an XDR stream in declaration order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RTapeStatus implements XDRType , Serializable
{
  public int parentLibVID;
  public int slot;
  public int status;
  public int locationVID;
  public int m_modifiedTime;
  public int m_migratedTime;
  
	public RTapeStatus()
	{ }

	public RTapeStatus(int parentLibVID, int slot, int status, int locationVID,
			    int m_modifiedTime, int m_migratedTime)
	{
		this.parentLibVID=parentLibVID;
		this.slot=slot;
		this.status=status;
		this.locationVID=locationVID;
		this.m_modifiedTime=m_modifiedTime;
		this.m_migratedTime=m_migratedTime;
	}

	public void xdr_encode(XDRStream xdrs)
	{
		xdrs.xdr_encode_int(parentLibVID);
		xdrs.xdr_encode_int(slot);
		xdrs.xdr_encode_int(status);
		xdrs.xdr_encode_int(locationVID);
		xdrs.xdr_encode_int(m_modifiedTime);
		xdrs.xdr_encode_int(m_migratedTime);
	}

	/**
	 * Reads the six ints in the same order xdr_encode writes them. Because every field is an int,
	 * a swap in either method would silently put values into the wrong fields.
	 */
	public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		parentLibVID=xdrs.xdr_decode_int();
		slot=xdrs.xdr_decode_int();
		status=xdrs.xdr_decode_int();
		locationVID=xdrs.xdr_decode_int();
		m_modifiedTime=xdrs.xdr_decode_int();
		m_migratedTime=xdrs.xdr_decode_int();
	}
  
}
