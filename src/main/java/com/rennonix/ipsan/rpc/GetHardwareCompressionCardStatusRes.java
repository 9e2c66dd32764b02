/*
 * Carries a return code plus eight status integers for a compression card reply, written and read
 * as XDR integers in the same order: rc first, then the status values.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class GetHardwareCompressionCardStatusRes implements XDRType, Serializable {
    public int rc;
    public int[] status = new int[8];

    public GetHardwareCompressionCardStatusRes() {
    }

    public GetHardwareCompressionCardStatusRes(int rc, int[] status) {
        this.rc = rc;
        this.status = status;
    }

    @Override
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(rc);

        // status is always sent as a fixed block of 8 values
        for (int i = 0; i < 8; i++) {
            // A status array shorter than eight throws ArrayIndexOutOfBoundsException here, and
            // entries past the eighth are never sent.
            xdrs.xdr_encode_int(status[i]);
        }
    }

    @Override
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        rc = xdrs.xdr_decode_int();

        // A fresh array replaces the one already held, so decoding never writes into an array a
        // caller passed to the constructor.
        status = new int[8];
        for (int i = 0; i < 8; i++) {
            status[i] = xdrs.xdr_decode_int();
        }
    }
}
