/*
 * Carries a message code and a variable-length array of Line records over an XDRStream. Unlike the
 * request's fixed four lines, this reply writes the array's length before the records. xdr_decode
 * uses that count to size the array, creating and decoding one Line per slot.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReportRes implements XDRType, Serializable
{

    public CreateReportRes()
    {
    }

    public CreateReportRes(int msgCode, Line result[])
    {
        this.msgCode = msgCode;
        this.result = result;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(result.length);
        for (int i = 0; i < result.length; i++)
            result[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        result = new Line[xdrs.xdr_decode_int()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = new Line();
            result[i].xdr_decode(xdrs);
        }

    }

    public int msgCode;
    public Line result[];
}
