/*
 * Carries a reply with a message code, an instance number, a request count, a guid string and an
 * array of VirtualDevRec records over an XDRStream. The integers and the string are written first,
 * then the array length and each record encoding itself. xdr_decode reads in the same order,
 * creating a VirtualDevRec for each slot before decoding into it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateResource2Res implements XDRType, Serializable
{

    public CreateResource2Res()
    {
    }

    public CreateResource2Res(int msgCode, int instance, int requestCount, String guid, VirtualDevRec vdev[])
    {
        this.msgCode = msgCode;
        this.instance = instance;
        this.requestCount = requestCount;
        this.guid = guid;
        this.vdev = vdev;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(instance);
        xdrs.xdr_encode_int(requestCount);
        xdrs.xdr_encode_string(guid);
        // vdev must be non-null before encoding. A zero-length array sends only the count.
        xdrs.xdr_encode_int(vdev.length);
        for (int i = 0; i < vdev.length; i++)
            vdev[i].xdr_encode(xdrs);

    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        instance = xdrs.xdr_decode_int();
        requestCount = xdrs.xdr_decode_int();
        guid = xdrs.xdr_decode_string();
        vdev = new VirtualDevRec[xdrs.xdr_decode_int()];
        for (int i = 0; i < vdev.length; i++)
        {
            vdev[i] = new VirtualDevRec();
            vdev[i].xdr_decode(xdrs);
        }

    }

    public int msgCode;
    public int instance;
    public int requestCount;
    public String guid;
    public VirtualDevRec vdev[];
}
