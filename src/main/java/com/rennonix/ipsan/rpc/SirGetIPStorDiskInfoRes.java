/*
 * Pairs an int return code with an IPStorDiskInfo result. Encoding writes the code first and then
 * hands the stream to the info object. Decoding reads them back in that same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetIPStorDiskInfoRes implements XDRType, Serializable
{
    public int retCode;
    public IPStorDiskInfo info = new  IPStorDiskInfo();

    public SirGetIPStorDiskInfoRes()
    {
    }

    public SirGetIPStorDiskInfoRes(int retCode, IPStorDiskInfo info)
    {
        this.retCode = retCode;
        this.info = info;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        info.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // A new IPStorDiskInfo is decoded into, so the decoded result never shares the instance
        // given to the constructor.
        info = new  IPStorDiskInfo();
        info.xdr_decode(xdrs);
    }
}
