/*
 * Carries four int counters in the order user, nice, sys, idle. xdr_encode writes them in that
 * sequence and xdr_decode reads them back identically, so changing the order in one method alone
 * would swap values between fields.
 */
package com.rennonix.ipsan.rpc;

import com.rennonix.rpc.RPCException;
import com.rennonix.rpc.XDRStream;
import com.rennonix.rpc.XDRType;

import java.io.Serializable;

public class CPUInfo implements XDRType, Serializable {
    public int cpu_user;
    public int cpu_nice;
    public int cpu_sys;
    public int cpu_idle;

    public CPUInfo() {
    }

    public CPUInfo(
            int cpu_user,
            int cpu_nice,
            int cpu_sys,
            int cpu_idle) {
        this.cpu_user = cpu_user;
        this.cpu_nice = cpu_nice;
        this.cpu_sys = cpu_sys;
        this.cpu_idle = cpu_idle;
    }

    /**
     * For cpu_user 10, cpu_nice 0, cpu_sys 5 and cpu_idle 85, the stream carries 10, 0, 5, 85 in
     * that order.
     */
    public void xdr_encode(XDRStream xdrs) {
        xdrs.xdr_encode_int(this.cpu_user);
        xdrs.xdr_encode_int(this.cpu_nice);
        xdrs.xdr_encode_int(this.cpu_sys);
        xdrs.xdr_encode_int(this.cpu_idle);
    }

    /**
     * Each read takes the next int in the stream, so this sequence must match xdr_encode exactly.
     */
    public void xdr_decode(XDRStream xdrs) throws RPCException {
        this.cpu_user = xdrs.xdr_decode_int();
        this.cpu_nice = xdrs.xdr_decode_int();
        this.cpu_sys = xdrs.xdr_decode_int();
        this.cpu_idle = xdrs.xdr_decode_int();
    }
}
