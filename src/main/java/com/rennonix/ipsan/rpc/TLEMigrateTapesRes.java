/*
 * Reply carrying a msgCode and an int array of statuses. It is written as msgCode, status count,
 * then each status, and decoded in that same sequence.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMigrateTapesRes
    implements XDRType, Serializable
{
    public int msgCode;     // OUT
    public int status[];    // OUT


    public TLEMigrateTapesRes ()
    {
    }


    public TLEMigrateTapesRes (
        int     msgCode0, 
        int     status1[]  )
    {
        msgCode = msgCode0;
        status = status1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (msgCode);
        // status must be non-null. A zero-length array writes only the count 0.
        xdrs.xdr_encode_int (status.length);
        for (int i0 = 0; i0 < status.length; i0++)
            xdrs.xdr_encode_int (status[i0]);
    }


    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int ();
        // Allocates status from the decoded count and then fills it element by element. A negative
        // count makes the allocation throw NegativeArraySizeException before any status is read.
        status = new int[xdrs.xdr_decode_int ()];
        for (int i0 = 0; i0 < status.length; i0++)
            status[i0] = xdrs.xdr_decode_int ();
    }
}
