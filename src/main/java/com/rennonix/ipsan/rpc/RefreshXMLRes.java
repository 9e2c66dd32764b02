/*
 * Holds a reply made of a message code, four int instance values and four byte arrays, and moves
 * it over XDR as five ints followed by four opaque fields. All the ints come first and the arrays
 * after, so both methods must keep the same grouping. The constructor stores the caller's arrays
 * by reference rather than copying them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RefreshXMLRes implements XDRType, Serializable
{
	public int msgCode;
	public int sanInstance;
	public int nasInstance;
	public int dxmlInstance;
	public int nasuserInstance;
	public byte[] sanXML;
	public byte[] nasXML;
	public byte[] dxmlXML;
	public byte[] nasuserXML;
	public RefreshXMLRes() 
	{
		 
 	}
	public RefreshXMLRes(int msgCode,int sanInstance,int nasInstance,int dxmlInstance,int nasuserInstance,byte[] sanXML,byte[] nasXML,byte[] dxmlXML,byte[] nasuserXML)
	{
		this.msgCode = msgCode;
		this.sanInstance = sanInstance;
		this.nasInstance = nasInstance;
		this.dxmlInstance = dxmlInstance;
		this.nasuserInstance = nasuserInstance;
		this.sanXML = sanXML;
		this.nasXML = nasXML;
		this.dxmlXML = dxmlXML;
		this.nasuserXML = nasuserXML;
 	}
	 /**
	  * Four ints, then four opaques; reordering either group or interleaving them changes the byte
	  * layout the peer expects.
	  */
	 public void xdr_encode(XDRStream xdrs)
	 {
		 xdrs.xdr_encode_int(msgCode);
		 xdrs.xdr_encode_int(sanInstance);
		 xdrs.xdr_encode_int(nasInstance);
		 xdrs.xdr_encode_int(dxmlInstance);
		 xdrs.xdr_encode_int(nasuserInstance);
		 xdrs.xdr_encode_opaque(sanXML);
		 xdrs.xdr_encode_opaque(nasXML);
		 xdrs.xdr_encode_opaque(dxmlXML);
		 xdrs.xdr_encode_opaque(nasuserXML);
	 }
	 /**
	  * Reads the same layout back, replacing each array field with the array that
	  * xdr_decode_opaque returns.
	  */
	 public void xdr_decode(XDRStream xdrs) throws RPCException
	{
		msgCode = xdrs.xdr_decode_int();
		sanInstance = xdrs.xdr_decode_int();
		nasInstance = xdrs.xdr_decode_int();
		dxmlInstance = xdrs.xdr_decode_int();
		nasuserInstance = xdrs.xdr_decode_int();
		sanXML = xdrs.xdr_decode_opaque();
		nasXML = xdrs.xdr_decode_opaque();
		dxmlXML = xdrs.xdr_decode_opaque();
		nasuserXML = xdrs.xdr_decode_opaque();
	}
}
