/*
 * Holds request arguments made of a handle, a password string and a keyPackage byte array.
 * xdr_encode writes them in that order as int, string and opaque data, and xdr_decode reads them
 * back the same way.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetISKeyPackageInfoArgs implements XDRType, Serializable
{
    public int handle;

    public String password;

    public byte[] keyPackage;

    public GetISKeyPackageInfoArgs()
    {
    }

    public GetISKeyPackageInfoArgs(int handle, String password,
            byte[] keyPackage)
    {
        this.handle = handle;
        this.password = password;
        // The array reference is kept, not copied, so later changes by the caller show up in what
        // is encoded.
        this.keyPackage = keyPackage;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(password);
        xdrs.xdr_encode_opaque(keyPackage);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        password = xdrs.xdr_decode_string();
        keyPackage = xdrs.xdr_decode_opaque();
    }
}
