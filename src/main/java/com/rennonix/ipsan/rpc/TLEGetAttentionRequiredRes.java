/*
 * Holds a reply made of a message code, a list of AttentionRequired categories and a list of
 * TLEAttentionRequiredRecord entries, and moves it over XDR. Each array goes on the wire as its
 * length followed by its elements. Decoding reads the fields in exactly the order encoding writes
 * them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetAttentionRequiredRes implements XDRType, Serializable {
    public int msgCode;
    public AttentionRequired[] category;
    public TLEAttentionRequiredRecord[] rec;

    /* Constructor */
    public TLEGetAttentionRequiredRes()
    {
    }

    /* Constructor */
    public TLEGetAttentionRequiredRes(int msgCode, AttentionRequired[] category)
    {
	this.msgCode = msgCode;
	this.category = category;
	// Starts rec as an empty array so that xdr_encode can take its length. Category is stored as
	// given and must be non-null before encoding.
	this.rec = new TLEAttentionRequiredRecord[0];
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(category.length);
	for (int categoryx = 0; categoryx < category.length; categoryx++) {
	    category[categoryx].xdr_encode(xdrs);
	}
	xdrs.xdr_encode_int(rec.length);
	for (int recx = 0; recx < rec.length; recx++) {
	    rec[recx].xdr_encode(xdrs);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	category = new AttentionRequired[xdrs.xdr_decode_int()];
	for (int categoryx = 0; categoryx < category.length; categoryx++) {
	    // Each slot gets a fresh object before its own xdr_decode fills it in.
	    category[categoryx] = new AttentionRequired();
	    category[categoryx].xdr_decode(xdrs);
	}
	rec = new TLEAttentionRequiredRecord[xdrs.xdr_decode_int()];
	for (int recx = 0; recx < rec.length; recx++) {
	    rec[recx] = new TLEAttentionRequiredRecord();
	    rec[recx].xdr_decode(xdrs);
	}
    }
}
