/*
 * Request of an int handle followed by username and password byte arrays, encoded to and decoded
 * from an XDR stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class ResetPasswordArgs implements XDRType, Serializable{
    
    public int handle;
    public byte[] username;
    public byte[] password;
    
    public ResetPasswordArgs() {        
    }

    public ResetPasswordArgs(int handle, byte[] username, byte[] password) {
        this.handle = handle;
        this.username = username;
        this.password = password;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(username);
        // username comes before password in both methods. Both are variable-length, so reading
        // them in the other order would swap their contents with no length mismatch to show it.
        output.xdr_encode_opaque(password);        
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        username = input.xdr_decode_opaque();
        password = input.xdr_decode_opaque();
    }
}
