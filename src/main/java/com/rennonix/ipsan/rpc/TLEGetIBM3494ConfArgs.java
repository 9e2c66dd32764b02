/*
 * Argument record carrying only handle, written and read as a single XDR int.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetIBM3494ConfArgs implements XDRType, Serializable {
    public int handle;

    /* Constructor */
    public TLEGetIBM3494ConfArgs()
    {
    }

    /* Constructor */
    public TLEGetIBM3494ConfArgs(int handle)
    {
        this.handle = handle;
    }

    /* XDRType implementation */
    public void xdr_encode(XDRStream xdrs)
    {
	xdrs.xdr_encode_int(handle);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
      // One int read mirrors the one int written, so nothing else from the stream is consumed.
      handle = xdrs.xdr_decode_int();
    }
}
