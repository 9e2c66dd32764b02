/*
 * Argument record of two ints, handle then repositoryID, written to and read from an XDR stream in
 * that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetCompressionArgs implements XDRType, Serializable {
    public int handle;
    public int repositoryID;

    /* Constructor */
    public TLEGetCompressionArgs()
    {
    }

    /* Constructor */
    public TLEGetCompressionArgs(int handle, int repositoryID)
    {
        this.handle = handle;
        this.repositoryID = repositoryID;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	// Example: handle 3 and repositoryID 5 go out as the ints 3 then 5, eight bytes in XDR. The
	// decoder must read them in the same order, or the two values swap.
	xdrs.xdr_encode_int(handle);
	xdrs.xdr_encode_int(repositoryID);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
      handle = xdrs.xdr_decode_int();
      repositoryID = xdrs.xdr_decode_int();
    }
}
