/*
 * Holds a reply made of a status code and a counted list of LicenseInfo records, and converts it
 * to and from an XDR stream. xdr_decode reads the fields in the same order that xdr_encode writes
 * them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetLicenseInfoRes implements XDRType, Serializable {

    public int msgCode;
    public LicenseInfo[] license;

    public GetLicenseInfoRes() {
    }

    public GetLicenseInfoRes(int msgCode, LicenseInfo[] license) {
	this.msgCode = msgCode;
	this.license = license;
    }

    public void xdr_encode(XDRStream xdrs) {
	xdrs.xdr_encode_int(msgCode);
	// The count is written before the records so the reader knows how many to decode; license must
	// not be null, or .length throws NullPointerException.
	xdrs.xdr_encode_int(license.length);
	for (int i = 0; i < license.length; i++)
	    license[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	msgCode = xdrs.xdr_decode_int();
	// A count of zero or a negative count skips the loop, so license ends up as an empty array
	// rather than null.
	int count = xdrs.xdr_decode_int();
	List<LicenseInfo> items = new ArrayList<LicenseInfo>();
	for (int i = 0; i < count; i++) {
	    LicenseInfo item = new LicenseInfo();
	    item.xdr_decode(xdrs);
	    items.add(item);
	}
	license = items.toArray(new LicenseInfo[items.size()]);
    }

}
