/*
 * Holds two ints, msgCode and tapes, written to and read from an XDRStream in that order; tapes is
 * a plain int, not a length prefix, so nothing follows it.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class TLEGetVaultInfoRes implements XDRType, Serializable
{
    public int msgCode;
    public int tapes;
    public TLEGetVaultInfoRes()
    {
    }
    public TLEGetVaultInfoRes(
            int msgCode,
            int tapes)
    {
        this.msgCode = msgCode;
        this.tapes = tapes;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(tapes);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        this.msgCode = xdrs.xdr_decode_int();
        this.tapes = xdrs.xdr_decode_int();
    }

}
