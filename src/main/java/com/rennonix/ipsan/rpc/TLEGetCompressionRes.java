/*
 * Reply of two ints, msgCode then enabled, moved to and from an XDR stream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetCompressionRes implements XDRType, Serializable {
    public int msgCode;
    public int enabled;

    /* Constructor */
    public TLEGetCompressionRes()
    {
    }

    /* Constructor */
    public TLEGetCompressionRes(int msgCode, int enabled)
    {
	this.msgCode = msgCode;
	this.enabled = enabled;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(enabled);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	// enabled is kept as an int, not a boolean. Decoding copies whatever int arrives, so values
	// other than 0 and 1 can appear.
	enabled = xdrs.xdr_decode_int();
    }
}
