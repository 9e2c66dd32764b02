/*
 * Carries a reply made of one int, five strings, six ints, two strings and three more ints, and
 * moves it to and from an XDR stream. A sender fills the public fields, directly or through the
 * all-fields constructor, and calls xdr_encode. A receiver builds an empty instance and calls
 * xdr_decode. The two methods share nothing but the field order, which is the entire wire format:
 * no names or tags are sent. Reordering, adding or dropping a field on one side only shifts every
 * later value.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetACSLSLibInfoRes implements XDRType, Serializable {
    public int msgCode;
    public String vendorID;
    public String productID;
    public String revision;
    public String name;
    public String serialNo;
    public int status;
    public int slots;
    public int ieSlots;
    public int acsID;
    public int lsmID;
    public int poolID;
    public String ip;
    public String serverName;
    public int state;
    public int condition;
    public int doorStatus;

    /* Constructor */
    public TLEGetACSLSLibInfoRes()
    {
    }

    /* Constructor */
    public TLEGetACSLSLibInfoRes(int msgCode, String vendorID, String productID, String revision, String name, String serialNo, int status, int slots, int ieSlots, int acsID, int lsmID, int poolID, String ip, String serverName, int state, int condition, int doorStatus)
    {
	// Parameters follow the same order as the wire layout. Swapping two adjacent int arguments
	// still compiles, but it silently sends the values in the wrong fields.
	this.msgCode = msgCode;
	this.vendorID = vendorID;
	this.productID = productID;
	this.revision = revision;
	this.name = name;
	this.serialNo = serialNo;
	this.status = status;
	this.slots = slots;
	this.ieSlots = ieSlots;
	this.acsID = acsID;
	this.lsmID = lsmID;
	this.poolID = poolID;
	this.ip = ip;
	this.serverName = serverName;
	this.state = state;
	this.condition = condition;
	this.doorStatus = doorStatus;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	// Strings and ints alternate in groups here. If xdr_decode read a string where an int was
	// written, the rest of the stream would be misread.
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_string(vendorID);
	xdrs.xdr_encode_string(productID);
	xdrs.xdr_encode_string(revision);
	xdrs.xdr_encode_string(name);
	xdrs.xdr_encode_string(serialNo);
	xdrs.xdr_encode_int(status);
	xdrs.xdr_encode_int(slots);
	xdrs.xdr_encode_int(ieSlots);
	xdrs.xdr_encode_int(acsID);
	xdrs.xdr_encode_int(lsmID);
	xdrs.xdr_encode_int(poolID);
	xdrs.xdr_encode_string(ip);
	xdrs.xdr_encode_string(serverName);
	xdrs.xdr_encode_int(state);
	xdrs.xdr_encode_int(condition);
	xdrs.xdr_encode_int(doorStatus);
    }

    /**
     * Each field is overwritten in turn. If an RPCException stops the read partway, fields before
     * the failure hold new values and the rest keep their old ones.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	vendorID = xdrs.xdr_decode_string();
	productID = xdrs.xdr_decode_string();
	revision = xdrs.xdr_decode_string();
	name = xdrs.xdr_decode_string();
	serialNo = xdrs.xdr_decode_string();
	status = xdrs.xdr_decode_int();
	slots = xdrs.xdr_decode_int();
	ieSlots = xdrs.xdr_decode_int();
	acsID = xdrs.xdr_decode_int();
	lsmID = xdrs.xdr_decode_int();
	poolID = xdrs.xdr_decode_int();
	ip = xdrs.xdr_decode_string();
	serverName = xdrs.xdr_decode_string();
	state = xdrs.xdr_decode_int();
	condition = xdrs.xdr_decode_int();
	doorStatus = xdrs.xdr_decode_int();
    }
}
