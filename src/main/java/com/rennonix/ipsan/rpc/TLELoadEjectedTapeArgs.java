/*
 * Two-int request, handle then vDriveID, serialized to and from an XDRStream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLELoadEjectedTapeArgs
    implements XDRType, Serializable
{
    public int handle;     	// IN
    public int vDriveID;    // IN


    public TLELoadEjectedTapeArgs ()
    {
    }


    public TLELoadEjectedTapeArgs (
        int handle0, 
        int vDriveID1  )
    {
        handle = handle0;
        vDriveID = vDriveID1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        xdrs.xdr_encode_int (vDriveID);
    }


    /**
     * Must read handle before vDriveID, mirroring xdr_encode. The stream holds only the two ints
     * by position, with no field names.
     */
    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        vDriveID = xdrs.xdr_decode_int ();
    }
}
