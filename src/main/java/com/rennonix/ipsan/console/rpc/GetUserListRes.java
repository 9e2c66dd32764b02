/*
 * Holds a reply with a status code and a list of IPStorUser records, carried over XDR as code,
 * record count, and each record in turn.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetUserListRes implements XDRType, Serializable {
    public int         msgCode;
    public IPStorUser[] user;

    public GetUserListRes() {
    }

    public GetUserListRes(int msgCode, IPStorUser[] user) {
        this.msgCode = msgCode;
        this.user = user;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(user.length);
        for (int i = 0; i < user.length; i++) user[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<IPStorUser> list = new ArrayList<IPStorUser>();
        for (int i = 0; i < l; i++) {
            // A fresh IPStorUser per iteration keeps each decoded record a separate object;
            // reusing one instance would fill the array with the same reference.
            IPStorUser item = new IPStorUser();
            item.xdr_decode(xs);
            list.add(item);
        }
        user = list.toArray(new IPStorUser[list.size()]);
    }
}
