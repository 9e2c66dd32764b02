/*
 * Returns a status code, a name string and four ints (type, major, minor, build); both XDR methods
 * handle them in the same fixed order, with the string as the second item.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetISInfoRes implements XDRType, Serializable
{
    public int msgCode;

    public String name;

    public int type;

    public int major;

    public int minor;

    public int build;

    public GetISInfoRes()
    {
    }

    public GetISInfoRes(int msgCode, String name, int type, int major,
            int minor, int build)
    {
        this.msgCode = msgCode;
        this.name = name;
        this.type = type;
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        // The name is written as an XDR string between two ints, so a reader must decode it at
        // this position or every later int shifts.
        xdrs.xdr_encode_string(name);
        xdrs.xdr_encode_int(type);
        xdrs.xdr_encode_int(major);
        xdrs.xdr_encode_int(minor);
        xdrs.xdr_encode_int(build);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        msgCode = xdrs.xdr_decode_int();
        name = xdrs.xdr_decode_string();
        type = xdrs.xdr_decode_int();
        major = xdrs.xdr_decode_int();
        minor = xdrs.xdr_decode_int();
        build = xdrs.xdr_decode_int();
    }
}
