/*
 * Holds a reply made of a status code and a PackagePair list, serialized over XDR as code, then
 * count, then each pair in array order.
 */
package com.rennonix.ipsan.console.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetSoftwarePackageTypesRes implements XDRType, Serializable {
    public int          msgCode;
    public PackagePair[] pair;

    public GetSoftwarePackageTypesRes() {
    }

    public GetSoftwarePackageTypesRes(int msgCode, PackagePair [] pair) {
        this.msgCode = msgCode;
        this.pair = pair;
    }

    public void xdr_encode(XDRStream xs) {
        xs.xdr_encode_int(msgCode);
        // xdr_decode uses the count written here to know how many pairs follow, so pair must be
        // non-null and hold no null elements.
        xs.xdr_encode_int(pair.length);
        for (int i = 0; i < pair.length; i++) pair[i].xdr_encode(xs);
    }

    public void xdr_decode(XDRStream xs) throws RPCException {
        msgCode = xs.xdr_decode_int();
        int l = xs.xdr_decode_int();
        List<PackagePair> list = new ArrayList<PackagePair>();
        for (int i = 0; i < l; i++) {
        	PackagePair item = new PackagePair();
            item.xdr_decode(xs);
            list.add(item);
        }
        pair = list.toArray(new PackagePair[list.size()]);
    }
}
