/*
 * Serializes an int code and a list of PackagePair entries to XDR and rebuilds them on decode. A
 * count prefix tells the reader how many pairs follow.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetSoftwarePackageTypesRes implements XDRType, Serializable {

    public int msgCode;
    public PackagePair pair[];

    public GetSoftwarePackageTypesRes() {
    }

    public GetSoftwarePackageTypesRes(int msgCode, PackagePair[] pair) {
        this.msgCode = msgCode;
        this.pair = pair;
    }

    public void xdr_encode( XDRStream xdrs ) {
        xdrs.xdr_encode_int( msgCode );
        xdrs.xdr_encode_int( pair.length );
        for (int i = 0; i < pair.length; i++)
            pair[i].xdr_encode( xdrs );
    }

    public void xdr_decode( XDRStream xdrs ) throws RPCException {
        msgCode = xdrs.xdr_decode_int();
        // The count comes straight from the stream. A negative value makes the array allocation
        // throw NegativeArraySizeException before any pair is read.
        pair = new PackagePair[xdrs.xdr_decode_int()];
        for (int i = 0; i < pair.length; i++) {
            pair[i] = new PackagePair();
            pair[i].xdr_decode( xdrs );
        }
    }
}
