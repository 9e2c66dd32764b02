/*
 * Holds an int rc and an array of RVirtualTape records, serialized to an XDRStream as rc, the
 * array length, then each tape's own encoding; decode reads the same sequence back.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVTapesByBarcodeRes implements XDRType, Serializable
{
    public int rc;
    public RVirtualTape[] tape;
    public TLEGetVTapesByBarcodeRes()
    {
    }
    public TLEGetVTapesByBarcodeRes(
            int rc,
            RVirtualTape[] tape)
    {
        this.rc = rc;
        this.tape = tape;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(rc);
        xdrs.xdr_encode_int(tape.length);
        for (int i=0; i<tape.length; ++i)		this.tape[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        int i;
        this.rc = xdrs.xdr_decode_int();
        {
            // The decoded length sizes the array: zero gives an empty array, and a negative value
            // makes the allocation throw NegativeArraySizeException.
            tape = new RVirtualTape[xdrs.xdr_decode_int()];
            for (i=0; i<tape.length; ++i)		this.tape[i] = new RVirtualTape();
            for (i=0; i<tape.length; ++i)		this.tape[i].xdr_decode(xdrs);
        }
    }

}
