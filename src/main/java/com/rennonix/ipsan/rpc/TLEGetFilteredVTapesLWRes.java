/*
 * Reply of an int rc followed by a counted int array vid. The count is written just before the
 * elements so the reader can size the array first.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetFilteredVTapesLWRes implements XDRType, Serializable {
    public int rc;
    public int[] vid;

    /* Constructor */
    public TLEGetFilteredVTapesLWRes()
    {
    }

    /* Constructor */
    public TLEGetFilteredVTapesLWRes(int rc, int[] vid)
    {
	this.rc = rc;
	this.vid = vid;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(rc);
	xdrs.xdr_encode_int(vid.length);
	for (int vidx = 0; vidx < vid.length; vidx++) {
	    xdrs.xdr_encode_int(vid[vidx]);
	}
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
	rc = xdrs.xdr_decode_int();
	// A count of zero leaves vid as an empty array. A negative count throws
	// NegativeArraySizeException before any element is read.
	vid = new int[xdrs.xdr_decode_int()];
	for (int vidx = 0; vidx < vid.length; vidx++) {
	    vid[vidx] = xdrs.xdr_decode_int();
	}
    }
}
