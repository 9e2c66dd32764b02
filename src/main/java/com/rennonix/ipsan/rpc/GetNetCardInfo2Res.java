/*
 * Holds a reply made of a status code and a counted list of NetCardInfo2 records, and converts it
 * to and from an XDR stream. Each record encodes and decodes itself.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetNetCardInfo2Res implements XDRType, Serializable {

    public int msgCode;
    public NetCardInfo2[] nic;

    public GetNetCardInfo2Res() {
    }

    public GetNetCardInfo2Res(int msgCode, NetCardInfo2[] nic) {
	this.msgCode = msgCode;
	this.nic = nic;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	// The record count comes before the records, and nic must not be null.
	xdrs.xdr_encode_int(nic.length);
	for (int i = 0; i < nic.length; i++)
	    nic[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	// A count of zero or a negative count leaves nic as an empty array instead of null.
	int count = xdrs.xdr_decode_int();
	List<NetCardInfo2> items = new ArrayList<NetCardInfo2>();
	for (int i = 0; i < count; i++) {
	    NetCardInfo2 item = new NetCardInfo2();
	    item.xdr_decode(xdrs);
	    items.add(item);
	}
	nic = items.toArray(new NetCardInfo2[items.size()]);
    }

}
