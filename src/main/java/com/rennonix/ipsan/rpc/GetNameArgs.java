/*
 * Carries a fixed-length 128-character caller name, sent one char at a time over an XDR stream
 * with no length prefix.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetNameArgs implements XDRType, Serializable {

    public char[] callerName = new char[128];

    public GetNameArgs() {
    }

    public GetNameArgs(char[] callerName) {
	this.callerName = callerName;
    }

    public void xdr_encode(XDRStream xdrs) {
	// Writes exactly 128 chars. An array shorter than 128 throws ArrayIndexOutOfBoundsException,
	// and any chars past index 127 are never sent.
	for (int i = 0; i < 128; i++)
	    xdrs.xdr_encode_char(callerName[i]);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
	callerName = new char[128];
	for (int i = 0; i < 128; i++)
	    callerName[i] = xdrs.xdr_decode_char();
    }

}
