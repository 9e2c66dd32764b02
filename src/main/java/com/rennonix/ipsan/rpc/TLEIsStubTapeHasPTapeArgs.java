/*
 * Two-int request, handle then id, written to and read from an XDRStream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEIsStubTapeHasPTapeArgs
    implements XDRType, Serializable
{
    public int  handle;      // IN
    public int  id;          // IN

    public TLEIsStubTapeHasPTapeArgs()
    {
    }


    public TLEIsStubTapeHasPTapeArgs(int handle0, int id1)
    {
        handle = handle0;
        id = id1;
    }


    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_int(id);
    }


    /**
     * Reads handle before id, matching xdr_encode. Swapping either side would exchange the two
     * values at the receiver.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();

        id = xdrs.xdr_decode_int();
    }
}
