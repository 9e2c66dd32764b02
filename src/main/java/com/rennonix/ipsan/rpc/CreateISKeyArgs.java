/*
 * Carries a handle and four strings (key name, secret phrase, password and password hint) to and
 * from an XDRStream. Each string is written with xdr_encode_string after the handle, and
 * xdr_decode reads them back in the same sequence. Swapping two string lines on one side would
 * silently exchange their values on the other.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateISKeyArgs implements XDRType, Serializable
{

    public CreateISKeyArgs()
    {
    }

    public CreateISKeyArgs(int handle, String keyName, String secretPhrase, String password, String passwordHint)
    {
        this.handle = handle;
        this.keyName = keyName;
        this.secretPhrase = secretPhrase;
        this.password = password;
        this.passwordHint = passwordHint;
    }

    public void xdr_encode(XDRStream xdrs)
    {
        xdrs.xdr_encode_int(handle);
        xdrs.xdr_encode_string(keyName);
        xdrs.xdr_encode_string(secretPhrase);
        xdrs.xdr_encode_string(password);
        xdrs.xdr_encode_string(passwordHint);
    }

    public void xdr_decode(XDRStream xdrs)
        throws RPCException
    {
        handle = xdrs.xdr_decode_int();
        keyName = xdrs.xdr_decode_string();
        secretPhrase = xdrs.xdr_decode_string();
        password = xdrs.xdr_decode_string();
        passwordHint = xdrs.xdr_decode_string();
    }

    public int handle;
    public String keyName;
    public String secretPhrase;
    public String password;
    public String passwordHint;
}
