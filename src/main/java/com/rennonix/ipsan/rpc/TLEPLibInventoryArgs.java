/*
 * Two-int request, handle then pLibVID, serialized to and from an XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEPLibInventoryArgs
    implements XDRType, Serializable
{
    public int  handle;     // IN
    public int  pLibVID;    // IN


    public TLEPLibInventoryArgs ()
    {
    }


    public TLEPLibInventoryArgs (
        int handle0, 
        int pLibVID1  )
    {
        handle = handle0;
        pLibVID = pLibVID1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        xdrs.xdr_encode_int (pLibVID);
    }


    /**
     * Reads handle and then pLibVID, the order xdr_encode wrote them, overwriting both fields.
     */
    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        pLibVID = xdrs.xdr_decode_int ();
    }
}
