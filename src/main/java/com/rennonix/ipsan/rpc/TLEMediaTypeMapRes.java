/*
 * Reply holding a msgCode and an array of TLEMediaTypeMap entries. It is encoded as msgCode, then
 * the entry count, then each entry's own encoding. It is decoded in that order into newly
 * allocated entries.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEMediaTypeMapRes
    implements XDRType, Serializable
{
    public int            msgCode;    // OUT
    public TLEMediaTypeMap map[];     // OUT


    public TLEMediaTypeMapRes ()
    {
    }


    public TLEMediaTypeMapRes (
        int             msgCode0, 
        TLEMediaTypeMap map1[]  )
    {
        msgCode = msgCode0;
        map = map1;
    }


    public void xdr_encode (
        XDRStream   xdrs    )
    {
        xdrs.xdr_encode_int (msgCode);
        // map must be non-null. An empty array still writes a count of 0, so the decoder can build
        // a zero-length array.
        xdrs.xdr_encode_int (map.length);
        for (int i0 = 0; i0 < map.length; i0++)
            map[i0].xdr_encode (xdrs);
    }


    public void xdr_decode (
        XDRStream   xdrs    )
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int ();
        // Sized from the count in the stream. For example, a count of 3 allocates three slots, and
        // each is filled with a new entry that decodes itself.
        map = new TLEMediaTypeMap[xdrs.xdr_decode_int ()];
        for (int i0 = 0; i0 < map.length; i0++)
        {
            map[i0] = new TLEMediaTypeMap ();
            map[i0].xdr_decode (xdrs);
        }
    }
}
