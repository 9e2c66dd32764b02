/*
 * Serializes the arguments for a password change: a handle word followed by username, new password
 * and old password as opaque byte arrays, read back in the same order by xdr_decode.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class SetPasswordArgs implements XDRType, Serializable {

    public int handle;
    /**
     * These arrays are null until set by the four-argument constructor, direct assignment or
     * xdr_decode, and are stored by reference, not copied.
     */
    public byte username[];
    public byte password[];
    public byte oldPassword[];

    public SetPasswordArgs() {
    }

    public SetPasswordArgs( int handle, byte[] username, byte[] password, byte[] oldPassword ) {
        this.handle = handle;
        this.username = username;
        this.password = password;
        this.oldPassword = oldPassword;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( handle );
        xdrs.xdr_encode_opaque( username );
        xdrs.xdr_encode_opaque( password );
        xdrs.xdr_encode_opaque( oldPassword );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        handle = xdrs.xdr_decode_int();
        username = xdrs.xdr_decode_opaque();
        password = xdrs.xdr_decode_opaque();
        oldPassword = xdrs.xdr_decode_opaque();
    }
}
