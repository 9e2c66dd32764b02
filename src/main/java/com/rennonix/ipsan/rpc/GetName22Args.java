/*
 * Carries a caller name as a fixed 128-character field and writes it to or reads it from an XDR
 * stream as exactly 128 single characters.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetName22Args implements XDRType, Serializable {

    public char callerName[] = new char[128];

    public GetName22Args() {
    }

    public GetName22Args(char[] callerName) {
        this.callerName = callerName;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // The array must hold at least 128 chars, or encoding throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 128; i++) {
            xdrs.xdr_encode_char(this.callerName[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Decoding allocates a new array, so any array passed to the constructor is replaced.
        this.callerName = new char[128];
        for (int i = 0; i < 128; i++) {
            this.callerName[i] = xdrs.xdr_decode_char();
        }
    }

}
