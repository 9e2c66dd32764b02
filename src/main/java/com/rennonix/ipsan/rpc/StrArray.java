/*
 * Pairs the int name with the string value and passes them through XDR as one int followed by one
 * string.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class StrArray implements XDRType, Serializable
{
    public int name;
    public String value;

    public StrArray() {
    }

    public StrArray(int name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * name is written before value, and xdr_decode reads them back in that same order.
     */
    public void xdr_encode(XDRStream xdrstream) {
        xdrstream.xdr_encode_int(name);
        xdrstream.xdr_encode_string(value);
    }

    public void xdr_decode(XDRStream xdrstream)
        throws RPCException
    {
        name = xdrstream.xdr_decode_int();
        value = xdrstream.xdr_decode_string();
    }
}
