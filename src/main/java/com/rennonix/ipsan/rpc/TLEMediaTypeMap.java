/*
 * Holds an int and a String and serializes the pair to and from an XDRStream, the int first and
 * then the string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMediaTypeMap
    implements XDRType, Serializable
{
    public int    iMediaType;       // OUT
    public String sMediaType;       // OUT


    public TLEMediaTypeMap ()
    {
    }


    public TLEMediaTypeMap (
        int     iMediaType0, 
        String  sMediaType1  )
    {
        iMediaType = iMediaType0;
        sMediaType = sMediaType1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (iMediaType);
        xdrs.xdr_encode_string (sMediaType);
    }


    /**
     * Reads the int and then the string. TLEMediaTypeMapRes calls this for each entry of its
     * array.
     */
    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        iMediaType = xdrs.xdr_decode_int ();
        sMediaType = xdrs.xdr_decode_string ();
    }
}
