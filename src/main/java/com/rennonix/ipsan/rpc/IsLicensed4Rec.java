/*
 * One license status record: five ints written in declaration order by xdr_encode and read back in
 * the same order by xdr_decode. There is no length prefix, so the field order is the whole wire
 * layout.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed4Rec implements XDRType, Serializable {
    public int licID;    
    public int isLicensed;
    public int licenseType;
    public int quantity;
    public int numberOfDaysLeft;
    
    public IsLicensed4Rec ()
    {
    }
    public IsLicensed4Rec(
        int licID,
        int isLicensed,
        int licenseType,
        int quantity,
        int numberOfDaysLeft
        ) 
    {
        this.licID=licID;
        this.isLicensed=isLicensed;
        this.licenseType=licenseType;
        this.quantity=quantity;
        this.numberOfDaysLeft=numberOfDaysLeft;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(licID);
		__$xdrs.xdr_encode_int(isLicensed);
		__$xdrs.xdr_encode_int(licenseType);
		__$xdrs.xdr_encode_int(quantity);
		__$xdrs.xdr_encode_int(numberOfDaysLeft);
	}

	/**
	 * Fields are read by position, so reordering these lines or the encode lines alone would shift
	 * every value into the wrong field.
	 */
	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		licID = __$xdrs.xdr_decode_int();
		isLicensed = __$xdrs.xdr_decode_int();
		licenseType = __$xdrs.xdr_decode_int();
		quantity = __$xdrs.xdr_decode_int();
		numberOfDaysLeft = __$xdrs.xdr_decode_int();
	}
}
