/*
 * Holds a reply with a status code and a list of GetVDevInfo2 records, written over XDR as code,
 * count, then each record; decoding reads the same layout back into a new array.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetVDevInfo2Res implements XDRType, Serializable {
    public int         msgCode;
    public GetVDevInfo2[] vdev;

    public GetVDevInfo2Res() {
    }

    public GetVDevInfo2Res(int msgCode, GetVDevInfo2[] vdev) {
        this.msgCode = msgCode;
        this.vdev = vdev;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        xs.xdr_encode_int(vdev.length);
        for (int i = 0; i < vdev.length; i++) vdev[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<GetVDevInfo2> list = new ArrayList<GetVDevInfo2>();
        for (int i = 0; i < l; i++) {
            // Each GetVDevInfo2 reads its nine ints in turn, so records are found only by their
            // order and fixed size in the stream.
            GetVDevInfo2 item = new GetVDevInfo2();
            item.xdr_decode(xs);
            list.add(item);
        }
        vdev = list.toArray(new GetVDevInfo2[list.size()]);
    }
}
