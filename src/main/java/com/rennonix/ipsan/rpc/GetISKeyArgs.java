/*
 * Holds request arguments made of a handle, a keyName and a password; xdr_encode writes the int
 * and then the two strings in that order, and xdr_decode reads them back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetISKeyArgs implements XDRType, Serializable
{
    public int handle;

    public String keyName;

    public String password;

    public GetISKeyArgs()
    {
    }

    public GetISKeyArgs(int handle, String keyName, String password)
    {
        this.handle = handle;
        this.keyName = keyName;
        this.password = password;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(keyName);
        // The password is written as an XDR string right after keyName.
        xdrs.xdr_encode_string(password);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        keyName = xdrs.xdr_decode_string();
        password = xdrs.xdr_decode_string();
    }
}
