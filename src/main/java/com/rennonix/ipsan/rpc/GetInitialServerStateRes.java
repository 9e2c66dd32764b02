/*
 * Pairs a status code with an array of QueueObject entries; xdr_encode writes msgCode, the array
 * length, then each object, and xdr_decode reads that layout back into a new array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetInitialServerStateRes implements XDRType, Serializable
{
    public int msgCode;

    public QueueObject[] obj;

    public GetInitialServerStateRes()
    {
    }

    public GetInitialServerStateRes(int msgCode, QueueObject[] obj)
    {
        this.msgCode = msgCode;
        this.obj = obj;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(obj.length);
        for (int i = 0; i < obj.length; i++)
            obj[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        // For a count of 4 the loop decodes four QueueObject entries; 0 or a negative count gives
        // an empty obj array.
        int count = xdrs.xdr_decode_int();
        ArrayList<QueueObject> list = new ArrayList<QueueObject>();
        for (int i = 0; i < count; i++)
        {
            QueueObject item = new QueueObject();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        obj = list.toArray(new QueueObject[list.size()]);
    }
}
