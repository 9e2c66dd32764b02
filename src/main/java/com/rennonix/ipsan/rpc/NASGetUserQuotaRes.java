/*
 * Carries four ints, msgCode, usage, softQuota and hardQuota, as a fixed-size XDR record;
 * xdr_encode and xdr_decode walk them in the same order.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class NASGetUserQuotaRes implements XDRType, Serializable {

    public int msgCode;
    public int usage;
    public int softQuota;
    public int hardQuota;

    public NASGetUserQuotaRes() {

    }

    public NASGetUserQuotaRes(int msgCode, int usage, int softQuota,
            int hardQuota) {
        this.msgCode = msgCode;
        this.usage = usage;
        this.softQuota = softQuota;
        this.hardQuota = hardQuota;
    }

    public void xdr_encode(XDRStream xdrs) {
        // Nothing marks field boundaries, so position alone identifies each value: swapping
        // softQuota and hardQuota here without doing the same in xdr_decode would silently
        // exchange them.
        xdrs.xdr_encode_int(msgCode);
        xdrs.xdr_encode_int(usage);
        xdrs.xdr_encode_int(softQuota);
        xdrs.xdr_encode_int(hardQuota);
    }

    public void xdr_decode(XDRStream xdrs) throws RPCException {
        // Fields are overwritten one by one, so an RPCException partway through leaves the earlier
        // fields already updated.
        msgCode = xdrs.xdr_decode_int();
        usage = xdrs.xdr_decode_int();
        softQuota = xdrs.xdr_decode_int();
        hardQuota = xdrs.xdr_decode_int();
    }
}
