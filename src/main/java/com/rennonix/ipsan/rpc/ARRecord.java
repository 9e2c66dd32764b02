/*
 * Carries one record made of an integer id, an integer timestamp and a message string through the
 * RPC stream, writing and reading the three fields in one fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ARRecord implements XDRType, Serializable
{
    public int id;
    public int timestamp;
    public String msg;

    public ARRecord() {}

    public ARRecord(int id, int timestamp, String msg) {
	this.id = id;
	this.timestamp = timestamp;
	this.msg = msg;
    }

    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(id);
	xdrs.xdr_encode_int(timestamp);
	xdrs.xdr_encode_string(msg);
    }

    /**
     * Fields are read by position, so this order must mirror xdr_encode exactly.
     */
    public void xdr_decode(XDRStream xdrs) throws com.rennonix.rpc.RPCException
    {
	id = xdrs.xdr_decode_int();
	timestamp = xdrs.xdr_decode_int();
	msg = xdrs.xdr_decode_string();
    }
}
