/*
 * Reply mixing ints and strings, always in this sequence: msgCode, two address strings, category,
 * then a name string. Each string varies in length, so each read depends on the previous one
 * ending at the right place in the stream. The decoder cannot skip a field or take them out of
 * order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetIBM3494ConfRes implements XDRType, Serializable {
    public int msgCode;
    public String libraryManagerIP;
    public String standbyLibraryManagerIP;
    public int category;
    public String libraryName;

    /* Constructor */
    public TLEGetIBM3494ConfRes()
    {
    }

    /* Constructor */
    public TLEGetIBM3494ConfRes(int msgCode, String libraryManagerIP, String standbyLibraryManagerIP, int category, String libraryName)
    {
	this.msgCode = msgCode;
	this.libraryManagerIP = libraryManagerIP;
	this.standbyLibraryManagerIP = standbyLibraryManagerIP;
	this.category = category;
	this.libraryName = libraryName;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_string(libraryManagerIP);
	xdrs.xdr_encode_string(standbyLibraryManagerIP);
	// category sits between the strings. It decodes correctly only if both preceding strings were
	// read in full.
	xdrs.xdr_encode_int(category);
	xdrs.xdr_encode_string(libraryName);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	libraryManagerIP = xdrs.xdr_decode_string();
	standbyLibraryManagerIP = xdrs.xdr_decode_string();
	category = xdrs.xdr_decode_int();
	libraryName = xdrs.xdr_decode_string();
    }
}
