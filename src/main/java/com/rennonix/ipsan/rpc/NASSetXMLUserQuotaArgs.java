/*
 * Packs a handle, an array of uids and an opaque XML data blob for a user-quota request into XDR,
 * and unpacks them in the same order. Neither the uid list nor the data has a fixed size, so each
 * carries its own length on the stream.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/*
struct NAS_SET_XML_USER_QUOTA_args
{
   int      handle;
   int      uid<>;
   opaque   data<>;
};
*/
public class NASSetXMLUserQuotaArgs implements XDRType, Serializable
{
    public int handle;
    public int[] uid;
    public byte[] data;

    public NASSetXMLUserQuotaArgs()
    {
    }

    public NASSetXMLUserQuotaArgs( int handle, int[] uid, byte[] data )
    {
        this.handle = handle;
        this.uid = uid;
        this.data = data;
    }

    public void xdr_encode( XDRStream xdrs )
    {
        xdrs.xdr_encode_int(handle);
        // The uid array is written as a count followed by each element, so {1000, 1001} goes out
        // as 2, 1000, 1001; uid must be non-null here, since reading length throws otherwise.
        xdrs.xdr_encode_int(uid.length);
        for ( int i = 0; i < uid.length; i++ )
            xdrs.xdr_encode_int(uid[i]);
        xdrs.xdr_encode_opaque(data);
    }

    public void xdr_decode( XDRStream xdrs )
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        // The array is sized from the count read first, before any element is read; a negative
        // count throws NegativeArraySizeException.
        uid = new int[xdrs.xdr_decode_int()];
        for ( int i = 0; i < uid.length; i++ )
            uid[i] = xdrs.xdr_decode_int();
        data = xdrs.xdr_decode_opaque();
    }
}
