/*
 * Carries a status code and a fixed 128-character bridge name, encoded to and decoded from an XDR
 * stream in the same order: the int first, then 128 single characters.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetName22Res implements XDRType, Serializable {

    public int Status;
    public char bridgeName[] = new char[128];

    public GetName22Res() {
    }

    public GetName22Res(int Status, char[] bridgeName) {
        this.Status = Status;
        this.bridgeName = bridgeName;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        // Decoding reads in this same order, so the status must stay ahead of the name.
        xdrs.xdr_encode_int(this.Status);
        // The array must hold at least 128 chars, or encoding throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 128; i++) {
            xdrs.xdr_encode_char(this.bridgeName[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.Status = xdrs.xdr_decode_int();
        // A new array replaces whatever the constructor supplied.
        this.bridgeName = new char[128];
        for (int i = 0; i < 128; i++) {
            this.bridgeName[i] = xdrs.xdr_decode_char();
        }
    }

}
