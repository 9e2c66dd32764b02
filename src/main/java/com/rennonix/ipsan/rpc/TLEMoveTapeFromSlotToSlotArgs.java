/*
 * Request with a handle, a libVID and a source and destination slot, all ints, serialized through
 * an XDRStream in that order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMoveTapeFromSlotToSlotArgs
    implements XDRType, Serializable
{
    public int handle;
    public int libVID;
    public int sourceSlot;
    public int destSlot;


    public TLEMoveTapeFromSlotToSlotArgs ()
    {
    }


    public TLEMoveTapeFromSlotToSlotArgs (
        int     handle0, 
        int     libVID1, 
        int     sourceSlot2, 
        int     destSlot3)
    {
        handle = handle0;
        libVID = libVID1;
        sourceSlot = sourceSlot2;
        destSlot = destSlot3;
    }


    /**
     * sourceSlot is written before destSlot. A receiver that reads them the other way round would
     * get the two slots exchanged.
     */
    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        xdrs.xdr_encode_int (libVID);
        xdrs.xdr_encode_int (sourceSlot);
        xdrs.xdr_encode_int (destSlot);
    }


    /**
     * Overwrites all four fields in encode order. No range or equality check is made on the slots
     * here.
     */
    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        libVID = xdrs.xdr_decode_int ();
        sourceSlot = xdrs.xdr_decode_int ();
        destSlot = xdrs.xdr_decode_int ();
    }
}
