/*
 * Report-creation request made of a session handle, a scheduled flag and the request as an array
 * of LineString entries. xdr_encode writes the handle, the flag, the line count and each line in
 * turn, and xdr_decode reads them in that order into fresh LineString objects.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class JFCreateReportArgs implements XDRType, Serializable {
    public int handle;/* session handle */
    public int isScheduled; /* 1, if the request is part of scheduled process */
    public LineString[] request;
    
    public JFCreateReportArgs ()
    {
    }
    public JFCreateReportArgs(
        int handle,
        int isScheduled,
        LineString[] request
        ) 
    {
        this.handle=handle;
        this.isScheduled=isScheduled;
        this.request=request;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(handle);
		__$xdrs.xdr_encode_int(isScheduled);
		// The line count precedes the lines so the reader knows how many to decode; a null request
		// throws NullPointerException here.
		__$xdrs.xdr_encode_int(request.length);
		for (int __$i = 0; __$i < request.length; __$i++) {
		    request[__$i].xdr_encode(__$xdrs);
		};
	}

	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		handle = __$xdrs.xdr_decode_int();
		isScheduled = __$xdrs.xdr_decode_int();
		request = new LineString[__$xdrs.xdr_decode_int()];
		for (int __$i = 0; __$i < request.length; __$i++) {
		    request[__$i] = new LineString();
		    request[__$i].xdr_decode(__$xdrs);
		};
	}
}
