/*
 * Holds a reply made of a status code, a serial number and a counted list of LicenseKeycode
 * records, and converts it to and from an XDR stream. Both methods must keep the same field order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetLicenseKeycodeRes implements XDRType, Serializable {

    public int msgCode;
    public int serial_number;
    public LicenseKeycode[] license;

    public GetLicenseKeycodeRes() {
    }

    public GetLicenseKeycodeRes(int msgCode, int serial_number, LicenseKeycode[] license) {
	this.msgCode = msgCode;
	this.serial_number = serial_number;
	this.license = license;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(serial_number);
	// The record count is written after serial_number and before the records; license must not be
	// null here, or .length throws.
	xdrs.xdr_encode_int(license.length);
	for (int i = 0; i < license.length; i++)
	    license[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	serial_number = xdrs.xdr_decode_int();
	// Records are decoded one after another into a list and copied into a new array. A count of
	// zero or below leaves license as an empty array.
	int count = xdrs.xdr_decode_int();
	List<LicenseKeycode> items = new ArrayList<LicenseKeycode>();
	for (int i = 0; i < count; i++) {
	    LicenseKeycode item = new LicenseKeycode();
	    item.xdr_decode(xdrs);
	    items.add(item);
	}
	license = items.toArray(new LicenseKeycode[items.size()]);
    }

}
