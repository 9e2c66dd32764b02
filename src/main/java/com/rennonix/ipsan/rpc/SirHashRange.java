/*
 * Holds a pair of int hash IDs marking the begin and end of a range, encoded as two ints with
 * hashID_begin first. The shown code sets no rule on their relative order or on whether the end is
 * inclusive.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirHashRange implements XDRType, Serializable
{
    public int hashID_begin;
    public int hashID_end;

    public SirHashRange()
    {
    }

    public SirHashRange(int hashID_begin, int hashID_end)
    {
        this.hashID_begin = hashID_begin;
        this.hashID_end = hashID_end;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(hashID_begin);
        xdrs.xdr_encode_int(hashID_end);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        hashID_begin = xdrs.xdr_decode_int();
        hashID_end = xdrs.xdr_decode_int();
    }
}
