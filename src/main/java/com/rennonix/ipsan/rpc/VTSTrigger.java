/*
 * Serializes a trigger as a date-time string, a trigger-type int and a minimum-data int; the
 * date-time stays a string, so its format is whatever the producer sends.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class VTSTrigger implements XDRType, Serializable {

	public VTSTrigger() {}

	public VTSTrigger (String dateTime,int triggerType,int minimumData) {
		this.dateTime = dateTime;
		this.triggerType = triggerType;
		this.minimumData = minimumData;
	}

	public String dateTime;

	public int triggerType;

	public int minimumData;

	public void xdr_encode(XDRStream xdrs) {
		xdrs.xdr_encode_string(this.dateTime);
		xdrs.xdr_encode_int(this.triggerType);
		xdrs.xdr_encode_int(this.minimumData);
	}

	public void xdr_decode(XDRStream xdrs) throws RPCException {
		// Stored as received, with no parsing or validation of the string.
		this.dateTime = xdrs.xdr_decode_string();
		this.triggerType = xdrs.xdr_decode_int();
		this.minimumData = xdrs.xdr_decode_int();

	}
}
