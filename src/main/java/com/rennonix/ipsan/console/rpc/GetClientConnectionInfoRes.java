/*
 * Carries msgCode and a counted array of ClientConnectionInfo records. The element count is
 * written between msgCode and the elements, so decoding can allocate the array before reading each
 * entry into a new object.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetClientConnectionInfoRes implements XDRType, Serializable {
    /**
     * struct GetClientConnectionInfoRes
     */
    public int msgCode;
    public ClientConnectionInfo[] info;

    public GetClientConnectionInfoRes() {
    }

    public GetClientConnectionInfoRes(int msgCode, ClientConnectionInfo[] info) {
        this.msgCode = msgCode;
        this.info = info;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.msgCode);
        // info must be non-null here. An empty array writes only msgCode and 0, which decodes back
        // to a zero-length array.
        xdrs.xdr_encode_int(this.info.length);
        for (int i = 0; i < this.info.length; i++) {
            this.info[i].xdr_encode(xdrs);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.msgCode = xdrs.xdr_decode_int();
        // The count is read before any element, so the array is fully sized before the loop fills
        // it.
        this.info = new ClientConnectionInfo[xdrs.xdr_decode_int()];
        for (int i = 0; i < this.info.length; i++) {
            this.info[i] = new ClientConnectionInfo();
            this.info[i].xdr_decode(xdrs);
        }
    }
}
