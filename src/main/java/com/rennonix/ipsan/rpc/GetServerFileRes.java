/*
 * Carries a reply made of an int status code followed by a variable-length byte block, and
 * converts it to and from an XDR stream. xdr_decode reads the two fields in the same order that
 * xdr_encode writes them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetServerFileRes implements XDRType, Serializable {

    public int msgCode;
    public byte content[];

    public GetServerFileRes() {
    }

    public GetServerFileRes(int msgCode, byte[] content) {
        this.msgCode = msgCode;
        this.content = content;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_opaque( content );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        content = xdrs.xdr_decode_opaque();
    }
}
