/*
 * Holds a reply made of a status code and a counted list of NetCardInfoEx records, and converts it
 * to and from an XDR stream. Each record encodes and decodes itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNetCardInfoExRes implements XDRType, Serializable {

    public int msgCode;
    public NetCardInfoEx[] nic;

    public GetNetCardInfoExRes() {
    }

    public GetNetCardInfoExRes(int msgCode, NetCardInfoEx[] nic) {
	this.msgCode = msgCode;
	this.nic = nic;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	// The record count comes before the records, so the decoder knows how many to read; nic must
	// not be null.
	xdrs.xdr_encode_int(nic.length);
	for (int i = 0; i < nic.length; i++)
	    nic[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	// A count of zero or a negative count leaves nic as an empty array instead of null.
	int count = xdrs.xdr_decode_int();
	List<NetCardInfoEx> items = new ArrayList<NetCardInfoEx>();
	for (int i = 0; i < count; i++) {
	    NetCardInfoEx item = new NetCardInfoEx();
	    item.xdr_decode(xdrs);
	    items.add(item);
	}
	nic = items.toArray(new NetCardInfoEx[items.size()]);
    }

}
