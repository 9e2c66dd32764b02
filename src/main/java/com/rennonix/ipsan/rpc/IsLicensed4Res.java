/*
 * Reply holding a result code and an array of IsLicensed4Rec entries; the code goes first, then a
 * count, then each record's own encoding, and decoding mirrors that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed4Res implements XDRType, Serializable {
    public int rc;    
    public IsLicensed4Rec[] license;        
    
    public IsLicensed4Res ()
    {
    }
    public IsLicensed4Res(
        int rc,
        IsLicensed4Rec[] license
        ) 
    {
        this.rc=rc;
        this.license=license;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(rc);
		__$xdrs.xdr_encode_int(license.length);
		for (int __$i = 0; __$i < license.length; __$i++) {
		    license[__$i].xdr_encode(__$xdrs);
		};
	}

	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		rc = __$xdrs.xdr_decode_int();
		// The new array's slots start null, so each gets a new record before it decodes itself; a
		// count of 0 gives an empty array.
		license = new IsLicensed4Rec[__$xdrs.xdr_decode_int()];
		for (int __$i = 0; __$i < license.length; __$i++) {
		    license[__$i] = new IsLicensed4Rec();
		    license[__$i].xdr_decode(__$xdrs);
		};
	}
}
