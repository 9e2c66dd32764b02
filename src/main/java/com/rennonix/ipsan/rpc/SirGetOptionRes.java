/*
 * Pairs an int return code with a SirOption. The code is encoded before the option, and decoding
 * must read them in that same order to stay aligned.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SirGetOptionRes implements XDRType, Serializable
{
    public int retCode;
    public SirOption option = new  SirOption();

    public SirGetOptionRes()
    {
    }

    public SirGetOptionRes(int retCode, SirOption option)
    {
        this.retCode = retCode;
        this.option = option;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        option.xdr_encode(xdrs);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        retCode = xdrs.xdr_decode_int();
        // Decoding fills a newly built SirOption instead of the one set by the field initializer
        // or constructor.
        option = new  SirOption();
        option.xdr_decode(xdrs);
    }
}
