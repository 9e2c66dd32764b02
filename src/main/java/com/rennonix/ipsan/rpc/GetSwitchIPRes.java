/*
 * Carries an int code and a fixed four-byte block, encoded as XDR opaque data with a fixed length
 * of 4 on both the encode and the decode side.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSwitchIPRes implements XDRType, Serializable {

    public int msgCode;
    /**
     * Starts as four zero bytes rather than null. The constructor that takes arguments replaces it
     * with whatever array is passed in.
     */
    public byte ip[] = new byte[ 4 ];

    public GetSwitchIPRes() {
    }

    public GetSwitchIPRes(int msgCode, byte[] ip) {
        this.msgCode = msgCode;
        this.ip = ip;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_opaque( ip, 4 );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        ip = xdrs.xdr_decode_opaque( 4 );
    }
}
