/*
 * Request with a handle and a list of int ids. It is sent as handle, id count, then each id, and
 * read back the same way into a fresh array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMigrateTapesArgs
    implements XDRType, Serializable
{
    public int handle;     // IN
    public int vid[];       // IN


    public TLEMigrateTapesArgs ()
    {
    }


    public TLEMigrateTapesArgs (
        int     handle0, 
        int     vid1[]  )
    {
        handle = handle0;
        vid = vid1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (handle);
        // The count lets the decoder size vid before reading. For ids {5, 9}, the stream gets
        // handle, 2, 5, 9. vid must be non-null.
        xdrs.xdr_encode_int (vid.length);
        for (int i0 = 0; i0 < vid.length; i0++)
            xdrs.xdr_encode_int (vid[i0]);
    }


    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int ();
        // A new array replaces any previous vid, sized by the count just read.
        vid = new int[xdrs.xdr_decode_int ()];
        for (int i0 = 0; i0 < vid.length; i0++)
            vid[i0] = xdrs.xdr_decode_int ();
    }
}
