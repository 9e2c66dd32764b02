/*
 * Carries a reply of a message code, an instance number, a request count and a variable-length
 * array of ReplVDev records over an XDRStream. The three integers come first, then the array
 * follows as its length and each record encoding itself. xdr_decode rebuilds the array by
 * allocating that many records and decoding each in turn.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateReplicationRes implements XDRType, Serializable
{

    public CreateReplicationRes()
    {
    }

    public CreateReplicationRes(int msgCode, int instance, int requestCount, ReplVDev vdevArray[])
    {
        this.msgCode = msgCode;
        this.instance = instance;
        this.requestCount = requestCount;
        this.vdevArray = vdevArray;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(instance);
        xdrs.xdr_encode_int(requestCount);
        // vdevArray must be non-null here. An empty array sends just the count 0.
        xdrs.xdr_encode_int(vdevArray.length);
        for (int i = 0; i < vdevArray.length; i++)
            vdevArray[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        instance = xdrs.xdr_decode_int();
        requestCount = xdrs.xdr_decode_int();
        vdevArray = new ReplVDev[xdrs.xdr_decode_int()];
        for (int i = 0; i < vdevArray.length; i++)
        {
            vdevArray[i] = new ReplVDev();
            vdevArray[i].xdr_decode(xdrs);
        }

    }

    public int msgCode;
    public int instance;
    public int requestCount;
    public ReplVDev vdevArray[];
}
