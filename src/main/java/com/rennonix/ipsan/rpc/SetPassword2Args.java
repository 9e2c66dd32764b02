/*
 * Packs a handle, three byte-array credentials and an access value into an XDR stream and unpacks
 * them in the identical order. The layout matches SetPasswordArgs with one extra int, access,
 * appended after the three opaque fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetPassword2Args implements XDRType, Serializable {

    public int handle;
    /**
     * Left null by the no-argument constructor; the other constructor stores the caller's arrays
     * by reference, and xdr_decode replaces them with arrays read from the stream.
     */
    public byte username[];
    public byte password[];
    public byte oldPassword[];
    public int access;

    public SetPassword2Args() {
    }

    public SetPassword2Args( int handle, byte[] username, byte[] password, byte[] oldPassword, int access ) {
        this.handle = handle;
        this.username = username;
        this.password = password;
        this.oldPassword = oldPassword;
        this.access = access;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( username );
        xdrs.xdr_encode_opaque( password );
        xdrs.xdr_encode_opaque( oldPassword );
        xdrs.xdr_encode_int( access );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        username = xdrs.xdr_decode_opaque();
        password = xdrs.xdr_decode_opaque();
        oldPassword = xdrs.xdr_decode_opaque();
        access = xdrs.xdr_decode_int();
    }
}
