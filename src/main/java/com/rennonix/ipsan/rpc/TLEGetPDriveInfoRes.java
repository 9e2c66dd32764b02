/*
 * Reply carrying msgCode, five byte arrays and two trailing ints. The byte arrays are sent as XDR
 * opaque data rather than strings, so no character decoding happens in this class. Callers wanting
 * text must convert the bytes and choose a charset themselves.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetPDriveInfoRes implements XDRType, Serializable {
    public int msgCode;
    public byte[] vendorID;
    public byte[] productID;
    public byte[] revision;
    public byte[] name;
    public byte[] serialNo;
    public int status;
    public int mediaType;

    /* Constructor */
    public TLEGetPDriveInfoRes()
    {
    }

    /* Constructor */
    public TLEGetPDriveInfoRes(int msgCode, byte[] vendorID, byte[] productID, byte[] revision, byte[] name, byte[] serialNo, int status,
			int mediaType)
    {
	this.msgCode = msgCode;
	this.vendorID = vendorID;
	this.productID = productID;
	this.revision = revision;
	this.name = name;
	this.serialNo = serialNo;
	this.status = status;
	this.mediaType = mediaType;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs) 
    {
	xdrs.xdr_encode_int(msgCode);
	// The five opaque fields share one type, so swapping two of them in either method would go
	// unnoticed at compile time and mix up the values. Encode and decode must list them in the
	// same order.
	xdrs.xdr_encode_opaque(vendorID);
	xdrs.xdr_encode_opaque(productID);
	xdrs.xdr_encode_opaque(revision);
	xdrs.xdr_encode_opaque(name);
	xdrs.xdr_encode_opaque(serialNo);
	xdrs.xdr_encode_int(status);
	// mediaType is the last value on the wire. Here the layout departs from TLEGetPLibInfoRes,
	// which instead ends with slots and ieSlots after status.
	xdrs.xdr_encode_int(mediaType);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	vendorID = xdrs.xdr_decode_opaque();
	productID = xdrs.xdr_decode_opaque();
	revision = xdrs.xdr_decode_opaque();
	name = xdrs.xdr_decode_opaque();
	serialNo = xdrs.xdr_decode_opaque();
	status = xdrs.xdr_decode_int();
	mediaType = xdrs.xdr_decode_int();
    }
}
