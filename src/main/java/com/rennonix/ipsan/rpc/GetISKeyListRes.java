/*
 * Pairs a status code with an array of ISKeyName entries; xdr_encode writes msgCode, the array
 * length and each entry, and xdr_decode reads the same layout to build the array.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;

public class GetISKeyListRes implements XDRType, Serializable
{
    public int msgCode;

    public ISKeyName[] keyNames;

    public GetISKeyListRes()
    {
    }

    public GetISKeyListRes(int msgCode, ISKeyName[] keyNames)
    {
        this.msgCode = msgCode;
        this.keyNames = keyNames;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(keyNames.length);
        for (int i = 0; i < keyNames.length; i++)
            keyNames[i].xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        // A count of 2 decodes two ISKeyName entries; 0 or a negative count leaves keyNames empty,
        // never null.
        int count = xdrs.xdr_decode_int();
        ArrayList<ISKeyName> list = new ArrayList<ISKeyName>();
        for (int i = 0; i < count; i++)
        {
            ISKeyName item = new ISKeyName();
            item.xdr_decode(xdrs);
            list.add(item);
        }
        keyNames = list.toArray(new ISKeyName[list.size()]);
    }
}
