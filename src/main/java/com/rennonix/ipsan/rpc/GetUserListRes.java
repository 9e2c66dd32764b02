/*
 * Holds an int code and an array of IPStorUser records. They are converted to and from XDR as
 * code, length, then each user in index order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetUserListRes implements XDRType, Serializable {

    public int msgCode;
    public IPStorUser user[];

    public GetUserListRes() {
    }

    public GetUserListRes(int msgCode, IPStorUser[] user) {
        this.msgCode = msgCode;
        this.user = user;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( user.length );
        for (int i = 0; i < user.length; i++)
            user[i].xdr_encode( xdrs );
    }

    /**
     * Each slot gets a new IPStorUser before its fields are read, since the newly allocated array
     * starts out full of nulls.
     */
    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        user = new IPStorUser[xdrs.xdr_decode_int()];
        for (int i = 0; i < user.length; i++) {
            user[i] = new IPStorUser();
            user[i].xdr_decode( xdrs );
        }
    }
}
