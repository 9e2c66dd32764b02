/*
 * Request of an int handle followed by two byte arrays, password then data, moved over an XDR
 * stream in that order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class RestoreConfigurationFilesArgs implements XDRType, Serializable
{
    public int   handle;
    public byte[] password;
    public byte[] data;

    public RestoreConfigurationFilesArgs() {        
    }

    public RestoreConfigurationFilesArgs(int handle, byte[] password, byte[] data) {
        this.handle = handle;
        this.password = password;
        this.data = data;
    }

    public void xdr_encode(XDRStream output) {
        output.xdr_encode_int(handle);
        output.xdr_encode_opaque(password);
        // data goes last, and because it follows password, where it starts on the wire depends on
        // the length of password.
        output.xdr_encode_opaque(data);        
    }

    public void xdr_decode(XDRStream input) throws RPCException {
        handle = input.xdr_decode_int();
        password = input.xdr_decode_opaque();
        data = input.xdr_decode_opaque();
    }
}
