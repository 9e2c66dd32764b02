/*
 * Reply holding msgCode and a list of int tape IDs. It is encoded as msgCode, then the list
 * length, then each ID in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetExportedTapesRes implements XDRType, Serializable {
    public int msgCode;
    public int[] tapeID;

    /* Constructor */
    public TLEGetExportedTapesRes()
    {
    }

    /* Constructor */
    public TLEGetExportedTapesRes(int msgCode, int[] tapeID)
    {
	this.msgCode = msgCode;
	this.tapeID = tapeID;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(msgCode);
	xdrs.xdr_encode_int(tapeID.length);
	// Example: msgCode 0 with tapeID {4, 8} goes out as the ints 0, 2, 4, 8. That is four ints, 16
	// bytes.
	for (int tapeIDx = 0; tapeIDx < tapeID.length; tapeIDx++) {
	    xdrs.xdr_encode_int(tapeID[tapeIDx]);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	msgCode = xdrs.xdr_decode_int();
	// The array is sized from the decoded count before any ID is read. A count of zero gives an
	// empty array rather than null.
	tapeID = new int[xdrs.xdr_decode_int()];
	for (int tapeIDx = 0; tapeIDx < tapeID.length; tapeIDx++) {
	    tapeID[tapeIDx] = xdrs.xdr_decode_int();
	}
    }
}
