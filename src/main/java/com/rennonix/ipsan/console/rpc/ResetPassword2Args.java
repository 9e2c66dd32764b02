/*
 * Request carrying a handle, username and password bytes and an int access, moved over an XDR
 * stream in that order. Its layout matches ResetPasswordArgs with access added at the end.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResetPassword2Args implements XDRType, Serializable{
    public int handle;
    public byte[] username;
    public byte[] password;
    public int access;
    
    public ResetPassword2Args() {        
    }

    public ResetPassword2Args(int handle, byte[] username, byte[] password, int access) {
        this.handle = handle;
        this.username = username;
        this.password = password;
        this.access = access;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(username);
        output.xdr_encode_opaque(password);
        // The fields before access lay out the same as in ResetPasswordArgs, so that layout is a
        // prefix of this one.
        output.xdr_encode_int(access);                
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        username = input.xdr_decode_opaque();
        password = input.xdr_decode_opaque();
        access = input.xdr_decode_int();        
    }
}
