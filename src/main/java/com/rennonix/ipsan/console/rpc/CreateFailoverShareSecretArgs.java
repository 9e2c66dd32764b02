/*
 * Carries a handle followed by four byte-array fields, hostname, hostalias, username and password,
 * as one XDR record. Each array is written as a length-prefixed opaque, so the reader learns each
 * size from the stream. xdr_decode must read them in the same order that xdr_encode writes them.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CreateFailoverShareSecretArgs  implements  XDRType, Serializable  {

    public int handle;
    public byte[] hostname;
    public byte[] hostalias;
    public byte[] username;
    public byte[] password;

    public CreateFailoverShareSecretArgs() {
    }

    public CreateFailoverShareSecretArgs(int init_handle, byte[] init_hostname, byte[] init_hostalias, byte[] init_username, byte[] init_password) {
        this.handle = init_handle;
        this.hostname = init_hostname;
        this.hostalias = init_hostalias;
        this.username = init_username;
        this.password = init_password;
    }

    public void xdr_encode(XDRStream stream) {
        stream.xdr_encode_int(this.handle);
        stream.xdr_encode_opaque(this.hostname);
        stream.xdr_encode_opaque(this.hostalias);
        stream.xdr_encode_opaque(this.username);
        stream.xdr_encode_opaque(this.password);
    }

    /**
     * Reads the four opaques in the order they were written. Since all four are byte arrays, a
     * reordering would swap their contents without any error.
     */
    public void xdr_decode(XDRStream stream) throws RPCException {
        this.handle = stream.xdr_decode_int();
        this.hostname = stream.xdr_decode_opaque();
        this.hostalias = stream.xdr_decode_opaque();
        this.username = stream.xdr_decode_opaque();
        this.password = stream.xdr_decode_opaque();
    }
}
