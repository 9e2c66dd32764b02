/*
 * Reply to a report-creation call carrying only a result code, encoded and decoded as a single
 * int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class JFCreateReportRes implements XDRType, Serializable {
    public int rc; /* operation result code */
    public JFCreateReportRes ()
    {
    }
    public JFCreateReportRes(
        int rc
        ) 
    {
        this.rc=rc;
    }
	public void xdr_encode(XDRStream __$xdrs) {  
		__$xdrs.xdr_encode_int(rc);
	}

	/**
	 * Reads exactly the one int that xdr_encode writes.
	 */
	public void xdr_decode(XDRStream __$xdrs) throws RPCException {  
		rc = __$xdrs.xdr_decode_int();
	}
}
