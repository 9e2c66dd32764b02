/*
 * Holds a reply with a status code and a list of GetVDevInfo records, carried over XDR as code,
 * count, and each eight-int record in order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetVDevInfoRes implements XDRType, Serializable {
    public int         msgCode;
    public GetVDevInfo[] vdev;

    public GetVDevInfoRes() {
    }

    public GetVDevInfoRes(int msgCode, GetVDevInfo[] vdev) {
        this.msgCode = msgCode;
        this.vdev = vdev;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        // Each element is written by its own xdr_encode, so vdev and every entry in it must be
        // non-null before this runs.
        xs.xdr_encode_int(vdev.length);
        for (int i = 0; i < vdev.length; i++) vdev[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<GetVDevInfo> list = new ArrayList<GetVDevInfo>();
        for (int i = 0; i < l; i++) {
            GetVDevInfo item = new GetVDevInfo();
            item.xdr_decode(xs);
            list.add(item);
        }
        vdev = list.toArray(new GetVDevInfo[list.size()]);
    }
}
