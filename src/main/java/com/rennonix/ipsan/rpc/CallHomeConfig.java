package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

/**
 * XDR structure.
 */

public class CallHomeConfig
    implements XDRType, Serializable
{
    public RPCPair[] pair;
    public Line[] checkList;
    public Line[] ignoreList;

    /** Constructs an empty {@link CallHomeConfig}. */
    public CallHomeConfig() {
    }

    /**
     * Constructs a {@link CallHomeConfig} with the given named parameters.
     * @param pair named structure parameter
     * @param checkList named structure parameter
     * @param ignoreList named structure parameter
     */
    public CallHomeConfig(
        RPCPair[] pair,
        Line[] checkList,
        Line[] ignoreList
        ) {
        this.pair = pair;
        this.checkList = checkList;
        this.ignoreList = ignoreList;
    }

    /**
     * Encodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream in which to encode this object
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(pair.length);
        for (int i = 0; i < pair.length; i++) {
            pair[i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_int(checkList.length);
        for (int i = 0; i < checkList.length; i++) {
            checkList[i].xdr_encode(xdrs);
        }
        xdrs.xdr_encode_int(ignoreList.length);
        for (int i = 0; i < ignoreList.length; i++) {
            ignoreList[i].xdr_encode(xdrs);
        }
    }

    /**
     * Decodes this structure using the supplied {@link XDRStream}.
     * @param xdrs stream from which to decode this object
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        pair = new RPCPair[xdrs.xdr_decode_int()];
        for (int i = 0; i < pair.length; i++) {
            pair[i] = new RPCPair();
            pair[i].xdr_decode(xdrs);
        }
        checkList = new Line[xdrs.xdr_decode_int()];
        for (int i = 0; i < checkList.length; i++) {
            checkList[i] = new Line();
            checkList[i].xdr_decode(xdrs);
        }
        ignoreList = new Line[xdrs.xdr_decode_int()];
        for (int i = 0; i < ignoreList.length; i++) {
            ignoreList[i] = new Line();
            ignoreList[i].xdr_decode(xdrs);
        }
    }
}
