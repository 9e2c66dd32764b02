/*
 * Reply holding an int return code and an XML string, encoded and decoded in that fixed order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SIRGetActiveProcessInfoRes
    implements XDRType, Serializable
{
    public int retCode;
    public String xml;

    public SIRGetActiveProcessInfoRes()
    {
    }

    public SIRGetActiveProcessInfoRes(int arg_retCode, String arg_xml)
    {
        retCode = arg_retCode;
        xml = arg_xml;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(retCode);
        xdrs.xdr_encode_string(xml);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        // The return code is read first to match xdr_encode; reading the string first would take
        // the code's bytes as a string length.
        retCode = xdrs.xdr_decode_int();
        xml = xdrs.xdr_decode_string();
    }
}
