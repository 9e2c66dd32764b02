/*
 * Response made of msgCode and an array of FCAdapterStatus objects, each serialized through its
 * own xdr_encode and xdr_decode. The element count goes ahead of the elements so decode can
 * allocate the array before reading them.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetFCAdapterStatusRes implements XDRType, Serializable {

    public int msgCode;
    public FCAdapterStatus[] adapter;

    public GetFCAdapterStatusRes() {
    }

    public GetFCAdapterStatusRes(int msgCode, FCAdapterStatus[] adapter) {
        this.msgCode = msgCode;
        this.adapter = adapter;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(msgCode);
        // Every element must be non-null, since each one is called directly to encode itself.
        xdrs.xdr_encode_int(adapter.length);
        for (int i = 0; i < adapter.length; ++i) {
            adapter[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        adapter = new FCAdapterStatus[xdrs.xdr_decode_int()];
        for (int i = 0; i < adapter.length; ++i) {
            // Each slot is created before decoding because a newly allocated object array holds
            // only nulls.
            adapter[i] = new FCAdapterStatus();
            adapter[i].xdr_decode(xdrs);
        }
    }

}
