/*
 * Request arguments pairing a handle with a list of license ids, written as the handle, then a
 * count, then each id, and read back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class IsLicensed4Args implements XDRType, Serializable {
    public int handle;    
    public int[] licID;        
    
    public IsLicensed4Args ()
    {
    }
    public IsLicensed4Args(
        int handle,
        int[] licID
        ) 
    {
        this.handle=handle;
        this.licID=licID;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(handle);
		// The length prefix lets xdr_decode size licID; for ids {3, 7} the stream carries the
		// handle, 2, 3, 7. licID must be non-null here.
		__$xdrs.xdr_encode_int(licID.length);
		for (int __$i = 0; __$i < licID.length; __$i++) {
		    __$xdrs.xdr_encode_int(licID[__$i]);
		};
	}

	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		handle = __$xdrs.xdr_decode_int();
		licID = new int[__$xdrs.xdr_decode_int()];
		for (int __$i = 0; __$i < licID.length; __$i++) {
		    licID[__$i] = __$xdrs.xdr_decode_int();
		};
	}
}
